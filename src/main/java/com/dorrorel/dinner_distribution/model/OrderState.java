/*
 * Wraps one order state int, fixed at construction and read-only afterwards.
 */
package com.dorrorel.dinner_distribution.model;

public class OrderState {
    public OrderState(int state) {
        this.state = state;
    }

    private final int state;

    public int getState() {
        return state;
    }
}

/*
 * Immutable holder for one int position, fixed when the object is built.
 */
package com.dorrorel.dinner_distribution.f;

public class Position {

    private final int position;

    public Position(int p) {
        position = p;
    }

    public int getPosition() {
        return position;
    }
}

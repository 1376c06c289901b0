/*
 * Pairs a reason text with a cur_select flag that starts false and is read through isCur_select,
 * so each entry in a list can carry its own selected state.
 */
package com.dorrorel.dinner_distribution.model2;

public class CancelReason {
    private boolean cur_select;
    private String reason_string;

    public String getReason_string() {
        return reason_string;
    }

    public boolean isCur_select() {
        return cur_select;
    }

    public void setCur_select(boolean cur_select) {
        this.cur_select = cur_select;
    }

    public void setReason_string(String reason_string) {
        this.reason_string = reason_string;
    }
}

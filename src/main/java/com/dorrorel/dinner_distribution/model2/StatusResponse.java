/*
 * Unlike the other envelopes here, it has only an int status and a data object with one count, and
 * no description strings.
 */
package com.dorrorel.dinner_distribution.model2;

public class StatusResponse {

    private int status;
    private StatusData data;

    public int getStatus() {
        return status;
    }

    public StatusData getData() {
        return data;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setData(StatusData data) {
        this.data = data;
    }

    /**
     * An inner (non-static) class, so a new StatusData needs an enclosing StatusResponse, written
     * as outer.new StatusData(). The static nested resource types elsewhere have no such need.
     */
    public class StatusData {

        /**
         * An int, so 0 stands for both a real zero count and a count that was never set.
         */
        private int grab_order_count;

        public int getGrab_order_count() {
            return grab_order_count;
        }

        public void setGrab_order_count(int grab_order_count) {
            this.grab_order_count = grab_order_count;
        }
    }
}

/*
 * Wraps the fail-order reply: BaseResponse's status and msg, the server time, and data with the
 * returned list, the failed list and a count object. One fetch serves both screens, each taking
 * only the list it needs.
 */
package com.dorrorel.dinner_distribution.model;

import java.util.List;

/**
 * Failed and returned orders (GET fail-order): both lists come in one response, each screen reads
 * its own. time is the server time "yyyy-MM-dd HH:mm:ss".
 */
public class OrderStatusResponse extends BaseResponse {
    private OrderStatusData data;
    private String time;

    public OrderStatusData getData() {
        return data;
    }

    public String getTime() {
        return time;
    }

    public void setData(OrderStatusData data) {
        this.data = data;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public static class OrderStatusData {
        /**
         * Both lists use the same record type; which one a screen reads is the only difference
         * between them here.
         */
        private List<OrderRecord> back;
        private List<OrderRecord> failed;
        private OrderStatusCount count;

        public List<OrderRecord> getBack() {
            return back;
        }

        public List<OrderRecord> getFailed() {
            return failed;
        }

        public OrderStatusCount getCount() {
            return count;
        }

        public void setBack(List<OrderRecord> back) {
            this.back = back;
        }

        public void setFailed(List<OrderRecord> failed) {
            this.failed = failed;
        }

        public void setCount(OrderStatusCount count) {
            this.count = count;
        }
    }
}

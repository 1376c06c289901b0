/*
 * Models the statistics reply for one period: status and msg, then data with one summary per
 * outcome (succeeded, failed, returned) and overall totals. The totals sit beside the three
 * summaries rather than inside any one of them.
 */
package com.dorrorel.dinner_distribution.model;

/**
 * Statistics of one day, week or month: the succeeded, failed and returned orders, each split into
 * cash and online counts and sums.
 */
public class OrderSummaryResponse {
    /**
     * Declares status and msg itself rather than extending BaseResponse, so it cannot be passed
     * where a BaseResponse is expected.
     */
    private OrderSummaryData data;
    private String msg;
    private int status;

    public OrderSummaryData getData() {
        return this.data;
    }

    public String getMsg() {
        return this.msg;
    }

    public int getStatus() {
        return this.status;
    }

    public void setData(OrderSummaryData data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public static class OrderSummaryData {
        /**
         * back, failed and succeed share one type, so the same code can read all three outcomes.
         */
        private PaymentSummary back;
        private PaymentSummary failed;
        private PaymentSummary succeed;
        /**
         * total_count is an int count of orders and total_price a double sum; this class does not
         * compute either from the three summaries.
         */
        private int total_count;
        private double total_price;

        public PaymentSummary getBack() {
            return this.back;
        }

        public PaymentSummary getFailed() {
            return this.failed;
        }

        public PaymentSummary getSucceed() {
            return this.succeed;
        }

        public int getTotal_count() {
            return this.total_count;
        }

        public double getTotal_price() {
            return this.total_price;
        }

        public void setBack(PaymentSummary back) {
            this.back = back;
        }

        public void setFailed(PaymentSummary failed) {
            this.failed = failed;
        }

        public void setSucceed(PaymentSummary succeed) {
            this.succeed = succeed;
        }

        public void setTotal_count(int total_count) {
            this.total_count = total_count;
        }

        public void setTotal_price(double total_price) {
            this.total_price = total_price;
        }
    }
}

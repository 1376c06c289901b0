/*
 * Holds one day's checkout reply: status and msg at the top, and under data the list of orders
 * together with the single amount to hand in. The nested types are plain holders filled from the
 * reply's keys and read through their getters.
 */
package com.dorrorel.dinner_distribution.model;

import java.util.List;

/**
 * The checkout of one day: its orders and the amount the courier hands in.
 */
public class CheckoutResponse {
    /**
     * Declares status and msg itself instead of extending BaseResponse, so the same two keys are
     * read but an instance cannot be passed where a BaseResponse is expected.
     */
    private CheckoutData data;
    private String msg;
    private int status;

    public CheckoutData getData() {
        return this.data;
    }

    public String getMsg() {
        return this.msg;
    }

    public int getStatus() {
        return this.status;
    }

    public void setData(CheckoutData data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public static class CheckoutData {
        private List<OrderItem> items;
        /**
         * One total for the whole day, sent by the server alongside the orders; nothing here sums
         * it from the order_price values.
         */
        private double should_pay_amount;

        public List<OrderItem> getItems() {
            return this.items;
        }

        public double getShould_pay_amount() {
            return this.should_pay_amount;
        }

        public void setItems(List<OrderItem> items) {
            this.items = items;
        }

        public void setShould_pay_amount(double should_pay_amount) {
            this.should_pay_amount = should_pay_amount;
        }

        /**
         * order_id is text because the row shows it with setText; time starts with "HH:mm".
         * state 3 is delivered, 2 failed.
         */
        public static class OrderItem {
            private String order_id;
            private double order_price;
            /**
             * Kept as the raw int, so values other than the two named above pass through
             * unchanged.
             */
            private int state;
            private String time;

            public String getOrder_id() {
                return this.order_id;
            }

            public double getOrder_price() {
                return this.order_price;
            }

            public int getState() {
                return this.state;
            }

            public String getTime() {
                return this.time;
            }

            public void setOrder_id(String order_id) {
                this.order_id = order_id;
            }

            public void setOrder_price(double order_price) {
                this.order_price = order_price;
            }

            public void setState(int state) {
                this.state = state;
            }

            public void setTime(String time) {
                this.time = time;
            }
        }
    }
}

/*
 * Models an order statistics reply: an int status, msg and time strings, and OrderStatsData
 * pairing an OrderStatusCount with a list of OrderRecord rows.
 */
package com.dorrorel.dinner_distribution.model;

import java.util.List;

public class OrderStatsResponse {
    private OrderStatsData data;
    private String msg;
    private int status;
    private String time;

    public OrderStatsData getData() {
        return this.data;
    }

    public String getMsg() {
        return this.msg;
    }

    public int getStatus() {
        return this.status;
    }

    public String getTime() {
        return this.time;
    }

    public void setData(OrderStatsData data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public static class OrderStatsData {
        /**
         * count reuses the top-level OrderStatusCount, not MyOrderListData's nested summary, so
         * the two types are not interchangeable.
         */
        private OrderStatusCount count;
        /**
         * items is public, so callers can skip setItems and assign or read it directly; the getter
         * returns that same reference.
         */
        public List<OrderRecord> items;

        public OrderStatusCount getCount() {
            return this.count;
        }

        public List<OrderRecord> getItems() {
            return items;
        }

        public void setCount(OrderStatusCount count) {
            this.count = count;
        }

        public void setItems(List<OrderRecord> items) {
            this.items = items;
        }

    }

}

/*
 * Models one page of orders for a statistic cell: status, msg and server time at the top, and
 * under data the page number, page size, total count and that page's records.
 */
package com.dorrorel.dinner_distribution.model;

import java.util.List;

/**
 * One page of the orders behind a statistic cell. total counts every matching order, items holds
 * only the current page.
 */
public class OrderListResponse2 {
    /**
     * Declares status and msg itself rather than extending BaseResponse, so it is not a
     * BaseResponse subtype.
     */
    private OrderListData data;
    private String msg;
    private int status;
    private String time;

    public OrderListData getData() {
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

    public void setData(OrderListData data) {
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

    public static class OrderListData {
        /**
         * Example: with total 45 and per_page 20 there are three pages, and the third holds only 5
         * items, so items.size() may be smaller than per_page.
         */
        private int current_page;
        private List<OrderRecord> items;
        private int per_page;
        private int total;

        public int getCurrent_page() {
            return this.current_page;
        }

        public List<OrderRecord> getItems() {
            return this.items;
        }

        public int getPer_page() {
            return this.per_page;
        }

        public int getTotal() {
            return this.total;
        }

        public void setCurrent_page(int current_page) {
            this.current_page = current_page;
        }

        public void setItems(List<OrderRecord> items) {
            this.items = items;
        }

        public void setPer_page(int per_page) {
            this.per_page = per_page;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }
}

/*
 * Models a store list reply whose data is a bare list of StoreItem rows, each an int id, a name
 * and an int order_count, added on top of BaseResponse.
 */
package com.dorrorel.dinner_distribution.model;

import java.util.List;

public class StoreListResponse extends BaseResponse {
    private List<StoreItem> data;

    public List<StoreItem> getData() {
        return data;
    }

    public void setData(List<StoreItem> data) {
        this.data = data;
    }


    /**
     * No equals override, so rows compare by reference; match stores by getId().
     */
    public static class StoreItem {
        private int id;
        private String name;
        private int order_count;

        public int getId() {
            return this.id;
        }

        public String getName() {
            return this.name;
        }

        public int getOrder_count() {
            return this.order_count;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOrder_count(int order_count) {
            this.order_count = order_count;
        }


    }
}

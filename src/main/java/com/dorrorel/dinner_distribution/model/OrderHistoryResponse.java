/*
 * Models an order history reply: OrderHistoryData pairs an order_count with a list of
 * OrderHistoryItem rows, and the outer class adds a time string on top of BaseResponse. The row
 * type carries the same twelve fields as MyOrderItem but keeps Object's reference equality. Two
 * rows for the same order therefore stay distinct in sets and in List.contains.
 */
package com.dorrorel.dinner_distribution.model;

import java.util.List;

public class OrderHistoryResponse extends BaseResponse {
    private OrderHistoryData data;
    private String time;

    public OrderHistoryData getData() {
        return this.data;
    }

    public String getTime() {
        return this.time;
    }

    public void setData(OrderHistoryData data) {
        this.data = data;
    }

    public void setTime(String time) {
        this.time = time;
    }


    public static class OrderHistoryData {
        /**
         * Typed as List, unlike MyOrderListData, which demands an ArrayList, so any List
         * implementation can be set here.
         */
        private List<OrderHistoryItem> items;
        /**
         * Set separately from items; nothing here keeps it equal to items.size(), so a count of 30
         * can sit beside a list of 10.
         */
        private int order_count;

        public List<OrderHistoryItem> getItems() {
            return this.items;
        }

        public int getOrder_count() {
            return this.order_count;
        }

        public void setItems(List<OrderHistoryItem> items) {
            this.items = items;
        }

        public void setOrder_count(int order_count) {
            this.order_count = order_count;
        }


        /**
         * To de-duplicate these rows, compare getId() explicitly; equals and hashCode are
         * inherited from Object and look only at identity.
         */
        public static class OrderHistoryItem {
            private String booking_time;
            private String building_name;
            /**
             * dif_time is an int and distance a double; both default to 0 if never set.
             */
            private int dif_time;
            private double distance;
            /**
             * An int id that defaults to 0 when never set, so a 0 here does not by itself identify
             * an order.
             */
            private int id;
            private String order_address;
            /**
             * order_state is a raw int whose values this code never checks or names; callers must
             * interpret it themselves.
             */
            private int order_state;
            private int serial_number;
            private String store_address;
            private int store_id;
            /**
             * store_id, store_name and store_address are held independently, with no check that
             * they agree.
             */
            private String store_name;
            private String street_name;

            public String getBooking_time() {
                return this.booking_time;
            }

            public String getBuilding_name() {
                return this.building_name;
            }

            public int getDif_time() {
                return this.dif_time;
            }

            public double getDistance() {
                return this.distance;
            }

            public int getId() {
                return this.id;
            }

            public String getOrder_address() {
                return this.order_address;
            }

            public int getOrder_state() {
                return this.order_state;
            }

            public int getSerial_number() {
                return this.serial_number;
            }

            public String getStore_address() {
                return this.store_address;
            }

            public int getStore_id() {
                return this.store_id;
            }

            public String getStore_name() {
                return this.store_name;
            }

            public String getStreet_name() {
                return this.street_name;
            }

            public void setBooking_time(String booking_time) {
                this.booking_time = booking_time;
            }

            public void setBuilding_name(String building_name) {
                this.building_name = building_name;
            }

            public void setDif_time(int dif_time) {
                this.dif_time = dif_time;
            }

            public void setDistance(double distance) {
                this.distance = distance;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setOrder_address(String order_address) {
                this.order_address = order_address;
            }

            public void setOrder_state(int order_state) {
                this.order_state = order_state;
            }

            public void setSerial_number(int serial_number) {
                this.serial_number = serial_number;
            }

            public void setStore_address(String store_address) {
                this.store_address = store_address;
            }

            public void setStore_id(int store_id) {
                this.store_id = store_id;
            }

            public void setStore_name(String store_name) {
                this.store_name = store_name;
            }

            public void setStreet_name(String street_name) {
                this.street_name = street_name;
            }


        }
    }
}

/*
 * Models a dispatch reply: DispatchData holds an admin name, an order_count and a list of
 * DispatchOrder rows, each giving a store and an order with booking time, distance and serial
 * number. It extends BaseResponse and adds a time string. Nothing links order_count to the list
 * size. Every class is a mutable bean without validation or equality, so rows compare by
 * reference.
 */
package com.dorrorel.dinner_distribution.model;

import java.util.List;

public class OrderDispatchResponse extends BaseResponse {

    private DispatchData data;
    private String time;

    public DispatchData getData() {
        return this.data;
    }

    public String getTime() {
        return this.time;
    }

    public void setData(DispatchData data) {
        this.data = data;
    }

    public void setTime(String time) {
        this.time = time;
    }


    public static class DispatchData {
        private String admin_name;
        private int order_count;
        /**
         * May stay null until setItems is called; the getter hands back the stored list itself, so
         * callers that edit it edit this object's data.
         */
        private List<DispatchOrder> items;

        public String getAdmin_name() {
            return this.admin_name;
        }

        public List<DispatchOrder> getItems() {
            return this.items;
        }

        public int getOrder_count() {
            return this.order_count;
        }

        public void setAdmin_name(String admin_name) {
            this.admin_name = admin_name;
        }

        public void setItems(List<DispatchOrder> items) {
            this.items = items;
        }

        public void setOrder_count(int order_count) {
            this.order_count = order_count;
        }


        /**
         * Unlike MyOrderItem, it keys the order as order_id, has no building_name, street_name or
         * order_state, and does not override equals, so two rows with the same order_id stay
         * distinct in a set.
         */
        public static class DispatchOrder {
            private String booking_time;
            private int dif_time;
            /**
             * distance is a double with no unit stated in this code; compare it with a tolerance
             * rather than ==.
             */
            private double distance;
            private String order_address;
            private int order_id;
            /**
             * serial_number and store_id are ints that default to 0 if never set, so a 0 cannot be
             * told apart from an absent value.
             */
            private int serial_number;
            private String store_address;
            private int store_id;
            private String store_name;

            public String getBooking_time() {
                return this.booking_time;
            }

            public int getDif_time() {
                return this.dif_time;
            }

            public double getDistance() {
                return this.distance;
            }

            public String getOrder_address() {
                return this.order_address;
            }

            public int getOrder_id() {
                return this.order_id;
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

            public void setBooking_time(String booking_time) {
                this.booking_time = booking_time;
            }

            public void setDif_time(int dif_time) {
                this.dif_time = dif_time;
            }

            public void setDistance(double distance) {
                this.distance = distance;
            }

            public void setOrder_address(String order_address) {
                this.order_address = order_address;
            }

            public void setOrder_id(int order_id) {
                this.order_id = order_id;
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
        }
    }
}

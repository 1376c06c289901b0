/*
 * Models a reply listing the caller's orders: one page of MyOrderItem rows plus an
 * OrderCountSummary of per-category counts. MyOrderItem is the only class in these models that
 * overrides equals and hashCode. Both use the id alone, so two rows with the same id count as one
 * in a HashSet and match in List.contains or indexOf, even when their other fields differ. The
 * rest are mutable beans with no checks.
 */
package com.dorrorel.dinner_distribution.model;

import java.util.ArrayList;

public class MyOrderListResponse extends BaseResponse {
    private MyOrderListData data;
    private String time;

    public MyOrderListData getData() {
        return this.data;
    }

    public String getTime() {
        return this.time;
    }

    public void setData(MyOrderListData data) {
        this.data = data;
    }

    public void setTime(String time) {
        this.time = time;
    }


    public static class MyOrderListData {
        /**
         * Stays null until setCount is called, so check it before calling its getters.
         */
        private OrderCountSummary count;
        private int current_page;
        /**
         * Typed as ArrayList rather than List, so setItems only accepts an ArrayList; a list from
         * List.of or Arrays.asList will not compile here.
         */
        private ArrayList<MyOrderItem> items;
        private int per_page;

        public OrderCountSummary getCount() {
            return this.count;
        }

        public int getCurrent_page() {
            return this.current_page;
        }

        public ArrayList<MyOrderItem> getItems() {
            return this.items;
        }

        public int getPer_page() {
            return this.per_page;
        }

        public void setCount(OrderCountSummary count) {
            this.count = count;
        }

        public void setCurrent_page(int current_page) {
            this.current_page = current_page;
        }

        public void setItems(ArrayList<MyOrderItem> items) {
            this.items = items;
        }

        public void setPer_page(int per_page) {
            this.per_page = per_page;
        }


        /**
         * Its fields match OrderHistoryItem's one for one, but only this class defines equality by
         * id; OrderHistoryItem keeps identity equality.
         */
        public static class MyOrderItem {
            private String booking_time;
            private String building_name;
            /**
             * dif_time is an int and distance a double; neither is read by equals or hashCode.
             */
            private int dif_time;
            private double distance;
            private int id;
            private String order_address;
            /**
             * order_state is a raw int; the code here gives its values no meaning and nothing
             * limits them.
             */
            private int order_state;
            private int serial_number;
            private String store_address;
            private int store_id;
            private String store_name;
            private String street_name;


            // Two items are equal when they carry the same order id
            @Override
            public boolean equals(Object obj) {
                // A reference to the same object is equal at once, and null is never equal,
                // keeping x.equals(null) false.
                if (this == obj) return true;
                if (obj == null) return false;

                // instanceof also accepts subclasses, so a subclass instance with the same id
                // compares equal.
                if (obj instanceof MyOrderItem) {
                    MyOrderItem that = (MyOrderItem) obj;
                    // Only id is compared: a row with id 7 and order_state 1 equals one with id 7
                    // and order_state 3, so a HashSet keeps whichever was added first.
                    return that.getId() == this.getId();
                }
                return false;
            }

            @Override
            public int hashCode() {
                // Returns the id itself, which keeps hashCode consistent with equals: id 42 hashes
                // to 42, as does any equal row.
                return this.getId();
            }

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

            /**
             * Setting id changes both equality and hash, so do it before the item enters a HashSet
             * or becomes a HashMap key, or it can no longer be found there.
             */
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


        /**
         * Holds the same counters as OrderStatusCount plus comment_count; the two are separate
         * types, so values must be copied field by field to move between them.
         */
        public static class OrderCountSummary {
            private int back;
            private int comment_count;
            private int failed;
            private int myOrder;
            private int new_list;
            private int succeed;

            public int getBack() {
                return this.back;
            }

            public int getComment_count() {
                return this.comment_count;
            }

            public int getFailed() {
                return this.failed;
            }

            public int getMyOrder() {
                return this.myOrder;
            }

            public int getNew_list() {
                return this.new_list;
            }

            public int getSucceed() {
                return this.succeed;
            }

            public void setBack(int back) {
                this.back = back;
            }

            public void setComment_count(int comment_count) {
                this.comment_count = comment_count;
            }

            public void setFailed(int failed) {
                this.failed = failed;
            }

            public void setMyOrder(int myOrder) {
                this.myOrder = myOrder;
            }

            public void setNew_list(int new_list) {
                this.new_list = new_list;
            }

            public void setSucceed(int succeed) {
                this.succeed = succeed;
            }


        }
    }
}

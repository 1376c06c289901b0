/*
 * Carries one page of orders under a BaseResponse: a time string, then an OrderPage that adds
 * current_page and per_page to the same five-counter summary and row list used by the order list
 * payload. The rows here drop the price, fee and consume_type fields and add store_id, so the two
 * row types are not interchangeable. No method computes anything; each getter returns the value
 * last set, and an unset object field is null.
 */
package com.dorrorel.dinner_distribution.model;

import java.util.List;

public class OrderPageResponse extends BaseResponse {
    private OrderPage data;
    /**
     * Unparsed string, stored exactly as set.
     */
    private String time;

    public OrderPage getData() {
        return data;
    }

    public String getTime() {
        return time;
    }

    public void setData(OrderPage data) {
        this.data = data;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public static class OrderPage {
        /**
         * The counters are independent of items: nothing derives them from the list, so they can
         * differ from items.size().
         */
        private OrderPageCount count;
        /**
         * Paging values are stored with no bounds check; current_page 0, or per_page 10 alongside
         * 12 items, is held unchanged.
         */
        private int current_page;
        /**
         * The caller's list is kept by reference, not copied.
         */
        private List<OrderPageItem> items;
        private int per_page;

        public OrderPageCount getCount() {
            return count;
        }

        public int getCurrent_page() {
            return current_page;
        }

        public List<OrderPageItem> getItems() {
            return items;
        }

        public int getPer_page() {
            return per_page;
        }

        public void setCount(OrderPageCount count) {
            this.count = count;
        }

        public void setCurrent_page(int current_page) {
            this.current_page = current_page;
        }

        public void setItems(List<OrderPageItem> items) {
            this.items = items;
        }

        public void setPer_page(int per_page) {
            this.per_page = per_page;
        }

        /**
         * One order row on a page; it has store_id but no order_id, so id is the only order
         * identifier field in this type.
         */
        public static class OrderPageItem {
            private String booking_time;
            private String building_name;
            /**
             * dif_time and order_state are bare ints with no range check; when unset they read 0.
             */
            private int dif_time;
            /**
             * Double that defaults to 0.0 when unset.
             */
            private double distance;
            private int id;
            private String order_address;
            private int order_state;
            /**
             * serial_number is an int separate from id, and nothing ties the two together.
             */
            private int serial_number;
            private String store_address;
            private int store_id;
            private String store_name;
            private String street_name;

            public String getBooking_time() {
                return booking_time;
            }

            public String getBuilding_name() {
                return building_name;
            }

            public int getDif_time() {
                return dif_time;
            }

            public double getDistance() {
                return distance;
            }

            public int getId() {
                return id;
            }

            public String getOrder_address() {
                return order_address;
            }

            public int getOrder_state() {
                return order_state;
            }

            public int getSerial_number() {
                return serial_number;
            }

            public String getStore_address() {
                return store_address;
            }

            public int getStore_id() {
                return store_id;
            }

            public String getStore_name() {
                return store_name;
            }

            public String getStreet_name() {
                return street_name;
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

        /**
         * Holds the same five int fields as OrderStatusCount in the list payload, but as a
         * separate class, so one cannot be assigned to the other and converting means copying
         * field by field.
         */
        public static class OrderPageCount {
            private int back;
            private int failed;
            private int myOrder;
            private int new_list;
            private int succeed;

            public int getBack() {
                return back;
            }

            public int getFailed() {
                return failed;
            }

            public int getMyOrder() {
                return myOrder;
            }

            public int getNew_list() {
                return new_list;
            }

            public int getSucceed() {
                return succeed;
            }

            public void setBack(int back) {
                this.back = back;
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

/*
 * Carries an order list under a BaseResponse: besides the data payload it keeps a time string, and
 * the payload pairs an OrderStatusCount of five totals with a list of OrderItem rows. All three
 * types are plain mutable holders, and nothing ties the counters to the items, so a count need not
 * equal the number of rows. OrderPageResponse has a near-identical shape plus paging fields, but
 * its nested types are separate classes, so values cannot be passed between the two without
 * copying them field by field.
 */
package com.dorrorel.dinner_distribution.model;

import java.util.List;

public class OrderListResponse extends BaseResponse {
    private OrderListData data;
    /**
     * Kept as a raw string exactly as set; it is never parsed here, so its format is whatever the
     * caller supplies.
     */
    private String time;

    public OrderListData getData() {
        return data;
    }

    public String getTime() {
        return time;
    }

    public void setData(OrderListData data) {
        this.data = data;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public static class OrderListData {
        /**
         * Null until setCount is called; its counters are primitives and read 0 when unset.
         */
        private OrderStatusCount count;
        /**
         * Stored by reference, so the list given to setItems is the same object that getItems
         * returns.
         */
        private List<OrderItem> items;

        public OrderStatusCount getCount() {
            return count;
        }

        public List<OrderItem> getItems() {
            return items;
        }

        public void setCount(OrderStatusCount count) {
            this.count = count;
        }

        public void setItems(List<OrderItem> items) {
            this.items = items;
        }

        /**
         * One order row; lunch_box_fee, price and shipment are floats stored exactly as set, and
         * no total is computed, so a caller that wants their sum must add them itself, e.g. 20.0 +
         * 1.0 + 3.0 gives 24.0.
         */
        public static class OrderItem {
            private String booking_time;
            private String building_name;
            private int consume_type;
            /**
             * dif_time, order_state and consume_type are bare ints whose values are not restricted
             * or mapped to an enum; OrderEvent is not used by this class.
             */
            private int dif_time;
            private double distance;
            /**
             * id and order_id are separate ints, and nothing here requires them to match.
             */
            private int id;
            private float lunch_box_fee;
            private String order_address;
            private int order_id;
            private int order_state;
            private float price;
            private int serial_number;
            private float shipment;
            private String store_address;
            private String store_name;
            private String street_name;

            public String getBooking_time() {
                return booking_time;
            }

            public String getBuilding_name() {
                return building_name;
            }

            public int getConsume_type() {
                return consume_type;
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

            public float getLunch_box_fee() {
                return lunch_box_fee;
            }

            public String getOrder_address() {
                return order_address;
            }

            public int getOrder_id() {
                return order_id;
            }

            public int getOrder_state() {
                return order_state;
            }

            public float getPrice() {
                return price;
            }

            public int getSerial_number() {
                return serial_number;
            }

            public float getShipment() {
                return shipment;
            }

            public String getStore_address() {
                return store_address;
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

            public void setConsume_type(int consume_type) {
                this.consume_type = consume_type;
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

            public void setLunch_box_fee(float lunch_box_fee) {
                this.lunch_box_fee = lunch_box_fee;
            }

            public void setOrder_address(String order_address) {
                this.order_address = order_address;
            }

            public void setOrder_id(int order_id) {
                this.order_id = order_id;
            }

            public void setOrder_state(int order_state) {
                this.order_state = order_state;
            }

            public void setPrice(float price) {
                this.price = price;
            }

            public void setSerial_number(int serial_number) {
                this.serial_number = serial_number;
            }

            public void setShipment(float shipment) {
                this.shipment = shipment;
            }

            public void setStore_address(String store_address) {
                this.store_address = store_address;
            }

            public void setStore_name(String store_name) {
                this.store_name = store_name;
            }

            public void setStreet_name(String street_name) {
                this.street_name = street_name;
            }
        }

        /**
         * Five independent int tallies; the getter names follow the field spelling, including
         * camelCase myOrder among snake_case names, so renaming a field also changes the property
         * name that reflection-based mappers see.
         */
        public static class OrderStatusCount {
            /**
             * Each tally defaults to 0, so an absent total and a real zero look the same.
             */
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

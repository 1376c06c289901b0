/*
 * Carries one order's full detail: BaseResponse's status and msg, the server time, and data with
 * the store, the customer, the delivery building, the charges and the list of foods. Screens read
 * it through the getters only. The one structural rule is that foods stays appendable, so the
 * lunch-box row can be added after the reply arrives.
 */
package com.dorrorel.dinner_distribution.model;

import java.util.List;

/**
 * Detail of one order (order-detail). time is the server time "yyyy-MM-dd HH:mm:ss". order_id is
 * text because it goes straight to a TextView; the coordinates are doubles because the navigation
 * screen reads them with getDoubleExtra.
 */
public class OrderDetailResponse3 extends BaseResponse {
    private OrderDetailData data;
    /**
     * Sits beside data rather than inside it, so it is the time of the reply, not of the order.
     */
    private String time;

    public OrderDetailData getData() {
        return data;
    }

    public String getTime() {
        return time;
    }

    public void setData(OrderDetailData data) {
        this.data = data;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * foods must be a mutable list: the detail adapter appends the lunch-box row to it.
     */
    public static class OrderDetailData {
        private String order_id;
        /**
         * state and consume_type are raw ints; this class attaches no meaning to their values.
         */
        private int state;
        private int consume_type;
        /**
         * booking_time and delivery_end_time stay as strings; any parsing into times happens in
         * the caller.
         */
        private String booking_time;
        private String delivery_end_time;
        private String store_name;
        private String store_address;
        private String store_phone;
        /**
         * Store position as two doubles, lat then lng, the pair a navigation screen reads for the
         * store.
         */
        private double store_lat;
        private double store_lng;
        private String name;
        private String mobile;
        private String building_address;
        /**
         * A second coordinate pair for the building, independent of the store pair; lat holds the
         * north-south value and lng the east-west one, so passing them in swapped order would
         * place the point elsewhere.
         */
        private double building_lat;
        private double building_lng;
        /**
         * order_address and building_address are both kept; this class does not derive one from
         * the other.
         */
        private String order_address;
        private String pay_type;
        /**
         * price and shipment are doubles while lunch_box_fee is a float, so code that adds them
         * widens the fee to double first; for example 20.0 + 3.0 + 1.5f gives 24.5.
         */
        private double price;
        private double shipment;
        private float lunch_box_fee;
        private String description;
        /**
         * Stays null until setFoods is called, so code that appends to it depends on the list
         * having been set.
         */
        private List<OrderFood> foods;

        public String getOrder_id() {
            return order_id;
        }

        public int getState() {
            return state;
        }

        public int getConsume_type() {
            return consume_type;
        }

        public String getBooking_time() {
            return booking_time;
        }

        public String getDelivery_end_time() {
            return delivery_end_time;
        }

        public String getStore_name() {
            return store_name;
        }

        public String getStore_address() {
            return store_address;
        }

        public String getStore_phone() {
            return store_phone;
        }

        public double getStore_lat() {
            return store_lat;
        }

        public double getStore_lng() {
            return store_lng;
        }

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getBuilding_address() {
            return building_address;
        }

        public double getBuilding_lat() {
            return building_lat;
        }

        public double getBuilding_lng() {
            return building_lng;
        }

        public String getOrder_address() {
            return order_address;
        }

        public String getPay_type() {
            return pay_type;
        }

        public double getPrice() {
            return price;
        }

        public double getShipment() {
            return shipment;
        }

        public float getLunch_box_fee() {
            return lunch_box_fee;
        }

        public String getDescription() {
            return description;
        }

        public List<OrderFood> getFoods() {
            return foods;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setConsume_type(int consume_type) {
            this.consume_type = consume_type;
        }

        public void setBooking_time(String booking_time) {
            this.booking_time = booking_time;
        }

        public void setDelivery_end_time(String delivery_end_time) {
            this.delivery_end_time = delivery_end_time;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }

        public void setStore_address(String store_address) {
            this.store_address = store_address;
        }

        public void setStore_phone(String store_phone) {
            this.store_phone = store_phone;
        }

        public void setStore_lat(double store_lat) {
            this.store_lat = store_lat;
        }

        public void setStore_lng(double store_lng) {
            this.store_lng = store_lng;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setBuilding_address(String building_address) {
            this.building_address = building_address;
        }

        public void setBuilding_lat(double building_lat) {
            this.building_lat = building_lat;
        }

        public void setBuilding_lng(double building_lng) {
            this.building_lng = building_lng;
        }

        public void setOrder_address(String order_address) {
            this.order_address = order_address;
        }

        public void setPay_type(String pay_type) {
            this.pay_type = pay_type;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public void setShipment(double shipment) {
            this.shipment = shipment;
        }

        public void setLunch_box_fee(float lunch_box_fee) {
            this.lunch_box_fee = lunch_box_fee;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setFoods(List<OrderFood> foods) {
            this.foods = foods;
        }

        /**
         * number -1 marks the lunch-box pseudo-food the adapter adds.
         */
        public static class OrderFood {
            /**
             * food_price is text, unlike the numeric prices on the order, so it is shown as given
             * and never summed here.
             */
            private String food_name;
            private String food_price;
            /**
             * Count of this food; the marker -1 cannot be a real count, which is what lets the
             * adapter tell its own row apart from the server's rows.
             */
            private int number;

            /**
             * Public no-argument constructor, so a row can be built empty and filled through the
             * setters, as the lunch-box pseudo-food is.
             */
            public OrderFood() {
            }

            public String getFood_name() {
                return food_name;
            }

            public String getFood_price() {
                return food_price;
            }

            public int getNumber() {
                return number;
            }

            public void setFood_name(String food_name) {
                this.food_name = food_name;
            }

            public void setFood_price(String food_price) {
                this.food_price = food_price;
            }

            public void setNumber(int number) {
                this.number = number;
            }
        }
    }
}

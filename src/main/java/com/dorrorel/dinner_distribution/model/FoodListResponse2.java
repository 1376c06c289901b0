/*
 * Carries one page of food listings on top of whatever BaseResponse holds. FoodListData keeps the
 * page number, the page size and the item list. Each FoodItem is a flat record of one dish with
 * its restaurant, prices, distance and availability window. All classes are plain getter/setter
 * beans with no checks, parsing or derived values, so whatever is stored is returned unchanged.
 */
package com.dorrorel.dinner_distribution.model;

import java.util.List;

public class FoodListResponse2 extends BaseResponse {
    /**
     * Null until setData is called, and getData returns null in that case.
     */
    private FoodListData data;

    public FoodListData getData() {
        return data;
    }

    public void setData(FoodListData data) {
        this.data = data;
    }

    public static class FoodListData {
        /**
         * current_page and per_page are primitives, so missing values read 0 and cannot be told
         * apart from a real 0.
         */
        private int current_page;
        private List<FoodItem> items;
        private int per_page;

        public int getCurrent_page() {
            return current_page;
        }

        public List<FoodItem> getItems() {
            return items;
        }

        public int getPer_page() {
            return per_page;
        }

        public void setCurrent_page(int current_page) {
            this.current_page = current_page;
        }

        /**
         * The list reference is stored as given, not copied, so later changes to the caller's list
         * show through getItems.
         */
        public void setItems(List<FoodItem> items) {
            this.items = items;
        }

        public void setPer_page(int per_page) {
            this.per_page = per_page;
        }

        /**
         * Every numeric field is a primitive and every text field a String, so a fresh FoodItem
         * has zeros and nulls.
         */
        public static class FoodItem {

            private int food_id;
            private String food_name;
            /**
             * Dates and times are kept as four separate strings with no parsing, and start and end
             * are never compared in this class.
             */
            private String end_date;
            private String end_time;
            private String start_time;
            private String start_date;
            private double distance;
            /**
             * price and origin_price are independent doubles; nothing here computes one from the
             * other or keeps price at or below origin_price.
             */
            private double price;
            private double origin_price;
            private int month_order_count;
            private String image;
            private int restaurant_id;
            /**
             * star_avg is an int, so any fractional average must already be rounded or truncated
             * before it is set.
             */
            private int star_avg;
            private String restaurant_name;
            /**
             * discount_type is stored as a raw int with no range check.
             */
            private int discount_type;

            public int getDiscount_type() {
                return discount_type;
            }

            public double getDistance() {
                return distance;
            }

            public String getEnd_date() {
                return end_date;
            }

            public String getEnd_time() {
                return end_time;
            }

            public int getFood_id() {
                return food_id;
            }

            public String getFood_name() {
                return food_name;
            }

            public String getImage() {
                return image;
            }

            public int getMonth_order_count() {
                return month_order_count;
            }

            public double getOrigin_price() {
                return origin_price;
            }

            public double getPrice() {
                return price;
            }

            public int getRestaurant_id() {
                return restaurant_id;
            }

            public String getRestaurant_name() {
                return restaurant_name;
            }

            public int getStar_avg() {
                return star_avg;
            }

            public String getStart_date() {
                return start_date;
            }

            public String getStart_time() {
                return start_time;
            }

            public void setDiscount_type(int discount_type) {
                this.discount_type = discount_type;
            }

            public void setDistance(double distance) {
                this.distance = distance;
            }

            public void setEnd_date(String end_date) {
                this.end_date = end_date;
            }

            public void setEnd_time(String end_time) {
                this.end_time = end_time;
            }

            public void setFood_id(int food_id) {
                this.food_id = food_id;
            }

            public void setFood_name(String food_name) {
                this.food_name = food_name;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public void setMonth_order_count(int month_order_count) {
                this.month_order_count = month_order_count;
            }

            public void setOrigin_price(double origin_price) {
                this.origin_price = origin_price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public void setRestaurant_id(int restaurant_id) {
                this.restaurant_id = restaurant_id;
            }

            public void setRestaurant_name(String restaurant_name) {
                this.restaurant_name = restaurant_name;
            }

            public void setStar_avg(int star_avg) {
                this.star_avg = star_avg;
            }

            public void setStart_date(String start_date) {
                this.start_date = start_date;
            }

            public void setStart_time(String start_time) {
                this.start_time = start_time;
            }
        }
    }
}

/*
 * Describes one restaurant's menu page under a BaseResponse. The payload RestaurantDetail holds
 * the restaurant's id, name, resting flag and Notice, plus a Distribution block of numeric
 * settings, a list of FoodType categories and a list of FoodItem dishes. A FoodItem points at its
 * category only through type_id, so matching a dish to its FoodType means comparing type_id with
 * FoodType.getId(), and nothing here builds that link. Every type except FoodType is built empty
 * and filled through setters.
 */
package com.dorrorel.dinner_distribution.model;

import java.io.Serializable;
import java.util.List;

public class RestaurantDetailResponse extends BaseResponse implements Serializable {
    /**
     * Null until setData runs.
     */
    private RestaurantDetail data;

    public RestaurantDetail getData() {
        return data;
    }

    public void setData(RestaurantDetail data) {
        this.data = data;
    }

    public static class RestaurantDetail {
        private Distribution distribution;
        /**
         * Both lists are stored by reference and are null when unset, so to a caller an empty list
         * and a missing one are different states.
         */
        private List<FoodType> food_type;
        private List<FoodItem> foods;
        private int id;
        /**
         * is_resting is an int, not a boolean, and is stored without being limited to 0 or 1.
         */
        private int is_resting;
        private String name;
        private Notice notice;

        public Distribution getDistribution() {
            return distribution;
        }

        public List<FoodType> getFood_type() {
            return food_type;
        }

        public List<FoodItem> getFoods() {
            return foods;
        }

        public int getId() {
            return id;
        }

        public int getIs_resting() {
            return is_resting;
        }

        public String getName() {
            return name;
        }

        public Notice getNotice() {
            return notice;
        }

        public void setDistribution(Distribution distribution) {
            this.distribution = distribution;
        }

        public void setFood_type(List<FoodType> food_type) {
            this.food_type = food_type;
        }

        public void setFoods(List<FoodItem> foods) {
            this.foods = foods;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setIs_resting(int is_resting) {
            this.is_resting = is_resting;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNotice(Notice notice) {
            this.notice = notice;
        }

        /**
         * One dish; begin_time and end_time are raw strings that this type never parses or
         * compares, so no availability check happens here.
         */
        public static class FoodItem {
            private String begin_time;
            private String end_time;
            private int has_foods_pries;
            private int id;
            private String image;
            private int isSelectFood;
            private int month_order_count;
            private String name;
            /**
             * origin_price and price are separate doubles, and neither is derived from the other,
             * so a markdown such as 12.0 to 9.5 shows only by comparing the two.
             */
            private double origin_price;
            private double price;
            private int state;
            /**
             * Links the dish to a FoodType by id; nothing checks that a FoodType with this id
             * exists in food_type.
             */
            private int type_id;

            public String getBegin_time() {
                return begin_time;
            }

            public String getEnd_time() {
                return end_time;
            }

            public int getHas_foods_pries() {
                return has_foods_pries;
            }

            public int getId() {
                return id;
            }

            public String getImage() {
                return image;
            }

            public int getIsSelectFood() {
                return isSelectFood;
            }

            public int getMonth_order_count() {
                return month_order_count;
            }

            public String getName() {
                return name;
            }

            public double getOrigin_price() {
                return origin_price;
            }

            public double getPrice() {
                return price;
            }

            public int getState() {
                return state;
            }

            public int getType_id() {
                return type_id;
            }

            public void setBegin_time(String begin_time) {
                this.begin_time = begin_time;
            }

            public void setEnd_time(String end_time) {
                this.end_time = end_time;
            }

            public void setHas_foods_pries(int has_foods_pries) {
                this.has_foods_pries = has_foods_pries;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public void setIsSelectFood(int isSelectFood) {
                this.isSelectFood = isSelectFood;
            }

            public void setMonth_order_count(int month_order_count) {
                this.month_order_count = month_order_count;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setOrigin_price(double origin_price) {
                this.origin_price = origin_price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public void setState(int state) {
                this.state = state;
            }

            public void setType_id(int type_id) {
                this.type_id = type_id;
            }
        }

        public static class FoodType {
            private int id;
            private String name;

            /**
             * The argument order is name first, then id, the reverse of the field order, so new
             * FoodType("Drinks", 3) gives id 3 and name "Drinks"; because this constructor is
             * declared, Java supplies no no-argument one.
             */
            public FoodType(String name, int id) {
                this.id = id;
                this.name = name;
            }

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * Numeric settings stored as given: shipment is an int here, whereas order rows hold
         * shipment as a float, and param and take_percent are doubles whose scale this code does
         * not fix, so both 0.1 and 10.0 are accepted.
         */
        public static class Distribution {
            private double param;
            private int shipment;
            private double take_percent;

            public double getParam() {
                return param;
            }

            public int getShipment() {
                return shipment;
            }

            public double getTake_percent() {
                return take_percent;
            }

            public void setParam(double param) {
                this.param = param;
            }

            public void setShipment(int shipment) {
                this.shipment = shipment;
            }

            public void setTake_percent(double take_percent) {
                this.take_percent = take_percent;
            }
        }

        /**
         * Notice with only a title and content; it has no id, unlike the home payload's Notice,
         * and is a separate class.
         */
        public static class Notice {
            private String content;
            private String title;

            public String getContent() {
                return content;
            }

            public String getTitle() {
                return title;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}

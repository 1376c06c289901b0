/*
 * Wraps one food search hit as the data payload of a BaseResponse: the outer class only stores and
 * returns a FoodSearchData, and that nested holder carries the matched dish, its restaurant, a
 * distance and a star average through plain getters and setters with no validation.
 */
package com.dorrorel.dinner_distribution.model;

public class FoodSearchResponse extends BaseResponse {
    /**
     * Null until setData is called; getData returns whatever was last set, including null.
     */
    private FoodSearchData data;

    public FoodSearchData getData() {
        return data;
    }

    public void setData(FoodSearchData data) {
        this.data = data;
    }

    public static class FoodSearchData {
        /**
         * Numeric fields are primitives, so an unset value reads as 0 or 0.0 and cannot be told
         * apart from a real zero.
         */
        private double distance;
        private int food_id;
        private String food_name;
        private String image;
        private int restaurant_id;
        private String restaurant_name;
        private int star_avg;

        public double getDistance() {
            return distance;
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

        public int getRestaurant_id() {
            return restaurant_id;
        }

        public String getRestaurant_name() {
            return restaurant_name;
        }

        public int getStar_avg() {
            return star_avg;
        }

        public void setDistance(double distance) {
            this.distance = distance;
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

        public void setRestaurant_id(int restaurant_id) {
            this.restaurant_id = restaurant_id;
        }

        public void setRestaurant_name(String restaurant_name) {
            this.restaurant_name = restaurant_name;
        }

        public void setStar_avg(int star_avg) {
            this.star_avg = star_avg;
        }
    }
}

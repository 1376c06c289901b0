/*
 * Models a paged restaurant listing: the outer class holds status, message and a RestaurantPage,
 * which holds its page number, page size and a list of RestaurantItem rows. A reader walks
 * getData, then getItems, and either can return null.
 */
package com.dorrorel.dinner_distribution.model;

import java.util.List;

public class RestaurantPageResponse {
    private RestaurantPage data;
    private String msg;
    private int status;

    public RestaurantPage getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    public void setData(RestaurantPage data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(int status) {
        this.status = status;
    }


    public static class RestaurantPage {
        /**
         * current_page and per_page default to 0 when unset; nothing here checks that items.size()
         * stays within per_page.
         */
        private int current_page;
        private List<RestaurantItem> items;
        private int per_page;

        public int getCurrent_page() {
            return current_page;
        }

        public List<RestaurantItem> getItems() {
            return items;
        }

        public int getPer_page() {
            return per_page;
        }

        public void setCurrent_page(int current_page) {
            this.current_page = current_page;
        }

        public void setItems(List<RestaurantItem> items) {
            this.items = items;
        }

        public void setPer_page(int per_page) {
            this.per_page = per_page;
        }


        /**
         * A restaurant row keyed by restaurant_id rather than id, with no equals override, so two
         * rows for the same restaurant stay distinct in sets.
         */
        public static class RestaurantItem {
            /**
             * hasFoodPre and resting are ints, not booleans; this code gives their values no
             * meaning.
             */
            private int hasFoodPre;
            private String logo;
            /**
             * The field is spelled mounth_order_count and its accessors follow that spelling, so
             * renaming it changes the getter and setter names callers use.
             */
            private int mounth_order_count;
            private String name;
            private int restaurant_id;
            private int resting;
            /**
             * star_avg is a float, like FoodItem's, while money values elsewhere are doubles.
             */
            private float star_avg;

            public int getHasFoodPre() {
                return hasFoodPre;
            }

            public String getLogo() {
                return logo;
            }

            public int getMounth_order_count() {
                return mounth_order_count;
            }

            public String getName() {
                return name;
            }

            public int getRestaurant_id() {
                return restaurant_id;
            }

            public int getResting() {
                return resting;
            }

            public float getStar_avg() {
                return star_avg;
            }

            public void setHasFoodPre(int hasFoodPre) {
                this.hasFoodPre = hasFoodPre;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }

            public void setMounth_order_count(int mounth_order_count) {
                this.mounth_order_count = mounth_order_count;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setRestaurant_id(int restaurant_id) {
                this.restaurant_id = restaurant_id;
            }

            public void setResting(int resting) {
                this.resting = resting;
            }

            public void setStar_avg(float star_avg) {
                this.star_avg = star_avg;
            }


        }
    }
}

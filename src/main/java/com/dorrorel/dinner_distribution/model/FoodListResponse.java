/*
 * Models a paged food listing reply as three nested layers: the outer object with status and
 * message, FoodListData with a total and one FoodPage, and the page with its number, size and a
 * list of FoodItem rows. A reader walks getData, getFoodList and getItems in that order. Any layer
 * stays null if it was never set, so each step needs a null check. Every class is a mutable bean
 * with no validation.
 */
package com.dorrorel.dinner_distribution.model;

import java.util.List;

public class FoodListResponse {
    private FoodListData data;
    private String msg;
    private int status;

    public FoodListData getData() {
        return this.data;
    }

    public String getMsg() {
        return this.msg;
    }

    public int getStatus() {
        return this.status;
    }

    public void setData(FoodListData data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public static class FoodListData {
        private FoodPage foodList;
        /**
         * Nothing ties total to the page's item count; the code never compares it with
         * items.size().
         */
        private int total;

        public FoodPage getFoodList() {
            return this.foodList;
        }

        public int getTotal() {
            return this.total;
        }

        public void setFoodList(FoodPage foodList) {
            this.foodList = foodList;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public static class FoodPage {
            /**
             * current_page and per_page are plain ints that default to 0 when unset; nothing here
             * derives an offset or checks that either is positive.
             */
            private int current_page;
            /**
             * The list reference is stored and returned as is, so changes made through the getter
             * reach this page.
             */
            private List<FoodItem> items;
            private int per_page;

            public int getCurrent_page() {
                return this.current_page;
            }

            public List<FoodItem> getItems() {
                return this.items;
            }

            public int getPer_page() {
                return this.per_page;
            }

            public void setCurrent_page(int current_page) {
                this.current_page = current_page;
            }

            public void setItems(List<FoodItem> items) {
                this.items = items;
            }

            public void setPer_page(int per_page) {
                this.per_page = per_page;
            }


            /**
             * One food row with an int id and month_order, a double price and a float star_avg;
             * the other fields are strings.
             */
            public static class FoodItem {
                private int id;
                private String image;
                private int month_order;
                private String name;
                /**
                 * price is a double, so sums of several prices can pick up binary rounding, e.g.
                 * 0.1 + 0.2 gives 0.30000000000000004.
                 */
                private double price;
                private String restaurant_name;
                /**
                 * star_avg is a float while price is a double, so the two carry different
                 * precision.
                 */
                private float star_avg;

                public int getId() {
                    return this.id;
                }

                public String getImage() {
                    return this.image;
                }

                public int getMonth_order() {
                    return this.month_order;
                }

                public String getName() {
                    return this.name;
                }

                public double getPrice() {
                    return this.price;
                }

                public String getRestaurant_name() {
                    return this.restaurant_name;
                }

                public float getStar_avg() {
                    return this.star_avg;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setImage(String image) {
                    this.image = image;
                }

                public void setMonth_order(int month_order) {
                    this.month_order = month_order;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setPrice(double price) {
                    this.price = price;
                }

                public void setRestaurant_name(String restaurant_name) {
                    this.restaurant_name = restaurant_name;
                }

                public void setStar_avg(float star_avg) {
                    this.star_avg = star_avg;
                }


            }
        }
    }
}

/*
 * Holds the home screen payload under a BaseResponse: one HomeData groups four independent parts,
 * a list of Advertisement entries, a list of Category entries, a single Notice and a
 * RestaurantList whose items are RestaurantItem records. Every type is a mutable holder with
 * matching getters and setters and no logic, so nothing checks or links the parts; a reader calls
 * getData, then the getter for the part it needs. The nested types are static, so each can be
 * built on its own without an enclosing instance, e.g. new HomeResponse.HomeData.Notice().
 */
package com.dorrorel.dinner_distribution.model;

import java.util.List;

public class HomeResponse extends BaseResponse {
    /**
     * Stays null until setData runs, so a chained call such as getData().getNotice() needs a null
     * check first.
     */
    private HomeData data;

    public HomeData getData() {
        return data;
    }

    public void setData(HomeData data) {
        this.data = data;
    }

    public static class HomeData {
        /**
         * Lists are stored by reference: setAdver_list keeps the caller's list itself, so later
         * changes to that list show through getAdver_list, and the reverse.
         */
        private List<Advertisement> adver_list;
        private List<Category> categories;
        /**
         * A single object rather than a list, so at most one notice is held at a time.
         */
        private Notice notice;
        /**
         * Holds the restaurant items together with their current_page and per_page values.
         */
        private RestaurantList restaurant_list;

        public List<Advertisement> getAdver_list() {
            return adver_list;
        }

        public List<Category> getCategories() {
            return categories;
        }

        public Notice getNotice() {
            return notice;
        }

        public RestaurantList getRestaurant_list() {
            return restaurant_list;
        }

        public void setAdver_list(List<Advertisement> adver_list) {
            this.adver_list = adver_list;
        }

        public void setCategories(List<Category> categories) {
            this.categories = categories;
        }

        public void setNotice(Notice notice) {
            this.notice = notice;
        }

        public void setRestaurant_list(RestaurantList restaurant_list) {
            this.restaurant_list = restaurant_list;
        }

        /**
         * One advertisement entry; link_type is a bare int whose values are not fixed or checked
         * here, and link_url is kept as an unparsed string.
         */
        public static class Advertisement {
            private String content;
            private int id;
            private String image_url;
            private int link_type;
            private String link_url;

            public String getContent() {
                return content;
            }

            public int getId() {
                return id;
            }

            public String getImage_url() {
                return image_url;
            }

            public int getLink_type() {
                return link_type;
            }

            public String getLink_url() {
                return link_url;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setImage_url(String image_url) {
                this.image_url = image_url;
            }

            public void setLink_type(int link_type) {
                this.link_type = link_type;
            }

            public void setLink_url(String link_url) {
                this.link_url = link_url;
            }
        }

        /**
         * One category entry; rgb is kept as a raw string and page_type as a bare int, and neither
         * is checked or converted here.
         */
        public static class Category {
            private String icon;
            private int id;
            private String name;
            private int page_type;
            private String rgb;

            public String getIcon() {
                return icon;
            }

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public int getPage_type() {
                return page_type;
            }

            public String getRgb() {
                return rgb;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPage_type(int page_type) {
                this.page_type = page_type;
            }

            public void setRgb(String rgb) {
                this.rgb = rgb;
            }
        }

        /**
         * current_page and per_page are stored as given and never compared with items.size(); for
         * example, current_page 3 with per_page 10 and only 4 items is held unchanged, and an
         * empty or null list is accepted too.
         */
        public static class RestaurantList {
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
             * One restaurant row; hasFoodPre, is_new and resting are ints rather than booleans and
             * are stored without being limited to 0 or 1, and unset ints read 0.
             */
            public static class RestaurantItem {
                /**
                 * distance is a double, while star_avg and month_order_count are ints, so this
                 * type cannot hold a fractional star average.
                 */
                private double distance;
                private int hasFoodPre;
                private int id;
                private int is_new;
                private String logo;
                private int month_order_count;
                private String name;
                private int resting;
                private int star_avg;

                public double getDistance() {
                    return distance;
                }

                public int getHasFoodPre() {
                    return hasFoodPre;
                }

                public int getId() {
                    return id;
                }

                public int getIs_new() {
                    return is_new;
                }

                public String getLogo() {
                    return logo;
                }

                public int getMonth_order_count() {
                    return month_order_count;
                }

                public String getName() {
                    return name;
                }

                public int getResting() {
                    return resting;
                }

                public int getStar_avg() {
                    return star_avg;
                }

                public void setDistance(double distance) {
                    this.distance = distance;
                }

                public void setHasFoodPre(int hasFoodPre) {
                    this.hasFoodPre = hasFoodPre;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setIs_new(int is_new) {
                    this.is_new = is_new;
                }

                public void setLogo(String logo) {
                    this.logo = logo;
                }

                public void setMonth_order_count(int month_order_count) {
                    this.month_order_count = month_order_count;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setResting(int resting) {
                    this.resting = resting;
                }

                public void setStar_avg(int star_avg) {
                    this.star_avg = star_avg;
                }
            }
        }

        /**
         * Notice with an id; the restaurant detail payload declares its own Notice without an id,
         * and the two are unrelated classes despite the shared simple name, so an import must pick
         * the right one.
         */
        public static class Notice {
            private String content;
            private int id;
            private String title;

            public String getContent() {
                return content;
            }

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}

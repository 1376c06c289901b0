/*
 * Envelope for a restaurant listing. The resource bundles three parts: a list of advertise items,
 * one page descriptor, and a list of restaurant items. Restaurant items keep numbers such as
 * distance and minimum price as strings, and keep their flags as ints. Every nested list and
 * object can be null until set, so callers check each before use.
 */
package com.dorrorel.dinner_distribution.model2;

import java.util.List;

public class RestaurantResponse {

    private int resp_code;
    private String descript;
    private String chinese_des;

    private RestaurantResource resource;

    public int getResp_code() {
        return resp_code;
    }

    public String getDescript() {
        return descript;
    }

    public String getChinese_des() {
        return chinese_des;
    }

    public RestaurantResource getResource() {
        return resource;
    }

    public void setResp_code(int resp_code) {
        this.resp_code = resp_code;
    }

    public void setDescript(String descript) {
        this.descript = descript;
    }

    public void setChinese_des(String chinese_des) {
        this.chinese_des = chinese_des;
    }

    public void setResource(RestaurantResource resource) {
        this.resource = resource;
    }

    /**
     * The three parts are independent fields: page describes the listing only by its numbers, and
     * no link to the other lists is kept here.
     */
    public static class RestaurantResource {

        private List<AdvertiseItem> advertise;

        private PageInfo page;

        private List<RestaurantItem> restaurant;

        public List<AdvertiseItem> getAdvertise() {
            return advertise;
        }

        public PageInfo getPage() {
            return page;
        }

        public List<RestaurantItem> getRestaurant() {
            return restaurant;
        }

        public void setAdvertise(List<AdvertiseItem> advertise) {
            this.advertise = advertise;
        }

        public void setPage(PageInfo page) {
            this.page = page;
        }

        public void setRestaurant(List<RestaurantItem> restaurant) {
            this.restaurant = restaurant;
        }

        /**
         * An advertise entry with an id, an image, a type and a url, each kept as given. No set of
         * type values is defined here.
         */
        public static class AdvertiseItem {
            private int id;
            private String img;
            private String type;
            private String url;

            public int getId() {
                return id;
            }

            public String getImg() {
                return img;
            }

            public String getType() {
                return type;
            }

            public String getUrl() {
                return url;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public void setType(String type) {
                this.type = type;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        /**
         * Three ints for paging: now, total and per. Each defaults to 0 when never set, so 0 also
         * marks a missing value.
         */
        public static class PageInfo {
            private int now;
            private int total;
            private int per;

            public int getNow() {
                return now;
            }

            public int getTotal() {
                return total;
            }

            public int getPer() {
                return per;
            }

            public void setNow(int now) {
                this.now = now;
            }

            public void setTotal(int total) {
                this.total = total;
            }

            public void setPer(int per) {
                this.per = per;
            }
        }

        /**
         * One restaurant row. Text fields stay null when never set, and int fields stay 0.
         */
        public static class RestaurantItem {
            /**
             * Held apart from is_closed; nothing here keeps the reason and the flag consistent.
             */
            private String closed_reason;
            /**
             * A String, so sorting by distance needs parsing. As text, "12" sorts before "9".
             */
            private String distance;
            private int id;
            private String img;
            /**
             * is_closed, is_discount and is_hot are ints, not booleans. Any value is accepted, and
             * 0 is also the value when never set.
             */
            private int is_closed;
            private int is_discount;
            private int is_hot;
            /**
             * A String like the other prices, so numeric use needs parsing first.
             */
            private String min_price;
            private String name;

            public String getClosed_reason() {
                return closed_reason;
            }

            public String getDistance() {
                return distance;
            }

            public int getId() {
                return id;
            }

            public String getImg() {
                return img;
            }

            public int getIs_closed() {
                return is_closed;
            }

            public int getIs_discount() {
                return is_discount;
            }

            public int getIs_hot() {
                return is_hot;
            }

            public String getMin_price() {
                return min_price;
            }

            public String getName() {
                return name;
            }

            public void setClosed_reason(String closed_reason) {
                this.closed_reason = closed_reason;
            }

            public void setDistance(String distance) {
                this.distance = distance;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public void setIs_closed(int is_closed) {
                this.is_closed = is_closed;
            }

            public void setIs_discount(int is_discount) {
                this.is_discount = is_discount;
            }

            public void setIs_hot(int is_hot) {
                this.is_hot = is_hot;
            }

            public void setMin_price(String min_price) {
                this.min_price = min_price;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}

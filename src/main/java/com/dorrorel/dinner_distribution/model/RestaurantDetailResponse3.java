/*
 * Models a restaurant detail reply: one RestaurantDetail with address, opening and closing time
 * strings, description, logo, an image list, is_favorite, a license list, a mark and a notice. The
 * three nested types are plain holders reached through RestaurantDetail's getters. A reader goes
 * getData, then getLicense, getMark or getNotice, checking each for null. It extends BaseResponse
 * and adds only data.
 */
package com.dorrorel.dinner_distribution.model;

import java.util.List;

public class RestaurantDetailResponse3 extends BaseResponse {
    private RestaurantDetail data;

    public RestaurantDetail getData() {
        return this.data;
    }

    public void setData(RestaurantDetail data) {
        this.data = data;
    }


    public static class RestaurantDetail {
        private String address;
        /**
         * close_time and open_time are kept as strings with no parsing or format check, so
         * comparing them as times needs a parser; as text, 9:30 sorts after 21:00.
         */
        private String close_time;
        private String description;
        /**
         * id is an int and defaults to 0 when unset.
         */
        private int id;
        /**
         * images is a list of plain strings; the getter returns the stored list, which is null
         * until setImages is called.
         */
        private List<String> images;
        /**
         * is_favorite is an int, not a boolean; this code assigns no meaning to its values, so
         * callers must not assume only 0 and 1.
         */
        private int is_favorite;
        /**
         * license holds a list, one RestaurantLicense per entry, and is null until set.
         */
        private List<RestaurantLicense> license;
        /**
         * logo and name are plain strings stored as given.
         */
        private String logo;
        private RestaurantMark mark;
        private String name;
        private RestaurantNotice notice;
        private String open_time;

        public String getAddress() {
            return this.address;
        }

        public String getClose_time() {
            return this.close_time;
        }

        public String getDescription() {
            return this.description;
        }

        public int getId() {
            return this.id;
        }

        public List<String> getImages() {
            return this.images;
        }

        public int getIs_favorite() {
            return this.is_favorite;
        }

        public List<RestaurantLicense> getLicense() {
            return this.license;
        }

        public String getLogo() {
            return this.logo;
        }

        public RestaurantMark getMark() {
            return this.mark;
        }

        public String getName() {
            return this.name;
        }

        public RestaurantNotice getNotice() {
            return this.notice;
        }

        public String getOpen_time() {
            return this.open_time;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setClose_time(String close_time) {
            this.close_time = close_time;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImages(List<String> images) {
            this.images = images;
        }

        public void setIs_favorite(int is_favorite) {
            this.is_favorite = is_favorite;
        }

        public void setLicense(List<RestaurantLicense> license) {
            this.license = license;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setMark(RestaurantMark mark) {
            this.mark = mark;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNotice(RestaurantNotice notice) {
            this.notice = notice;
        }

        public void setOpen_time(String open_time) {
            this.open_time = open_time;
        }


        /**
         * One license entry with an int id, a name and a url string; the url is not parsed or
         * checked.
         */
        public static class RestaurantLicense {
            private int license_id;
            private String license_name;
            private String license_url;

            public int getLicense_id() {
                return this.license_id;
            }

            public String getLicense_name() {
                return this.license_name;
            }

            public String getLicense_url() {
                return this.license_url;
            }

            public void setLicense_id(int license_id) {
                this.license_id = license_id;
            }

            public void setLicense_name(String license_name) {
                this.license_name = license_name;
            }

            public void setLicense_url(String license_url) {
                this.license_url = license_url;
            }


        }


        /**
         * mark is a single object, not a list; its street_id is an int that defaults to 0 if never
         * set.
         */
        public static class RestaurantMark {
            private String description;
            private int mark_id;
            private String mark_name;
            private int street_id;

            public String getDescription() {
                return this.description;
            }

            public int getMark_id() {
                return this.mark_id;
            }

            public String getMark_name() {
                return this.mark_name;
            }

            public int getStreet_id() {
                return this.street_id;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public void setMark_id(int mark_id) {
                this.mark_id = mark_id;
            }

            public void setMark_name(String mark_name) {
                this.mark_name = mark_name;
            }

            public void setStreet_id(int street_id) {
                this.street_id = street_id;
            }


        }


        /**
         * A title and content pair held as strings; either may be null.
         */
        public static class RestaurantNotice {
            private String content;
            private String title;

            public String getContent() {
                return this.content;
            }

            public String getTitle() {
                return this.title;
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

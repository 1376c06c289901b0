/*
 * Envelope for a sectioned dinner listing. The resource holds a top_adv string and a list of
 * sections. Each section has a title and its own list of dinners, and each dinner carries an id,
 * an image, a monthly order count, a name, two prices and an orderable-time string. To reach a
 * dinner, a caller goes getResource().getData().get(i).getDinners().get(j), checking each level
 * for null or emptiness.
 */
package com.dorrorel.dinner_distribution.model2;

import java.util.List;

public class HomeResponse {

    private int resp_code;
    private String descript;
    private String chinese_des;
    private HomeResource resource;

    public int getResp_code() {
        return resp_code;
    }

    public String getDescript() {
        return descript;
    }

    public String getChinese_des() {
        return chinese_des;
    }

    public HomeResource getResource() {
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

    public void setResource(HomeResource resource) {
        this.resource = resource;
    }

    /**
     * Splits the payload into the single top_adv value and the ordered section list called data.
     */
    public static class HomeResource {

        private List<HomeSection> data;
        /**
         * A single String, not a list, so it holds at most one value.
         */
        private String top_adv;

        public List<HomeSection> getData() {
            return data;
        }

        public String getTop_adv() {
            return top_adv;
        }

        public void setData(List<HomeSection> data) {
            this.data = data;
        }

        public void setTop_adv(String top_adv) {
            this.top_adv = top_adv;
        }

        /**
         * One titled group. Its dinner list is independent of other sections, so the same id may
         * appear in more than one section.
         */
        public static class HomeSection {

            private String title;
            private List<HomeDinner> dinners;

            public List<HomeDinner> getDinners() {
                return dinners;
            }

            public String getTitle() {
                return title;
            }

            public void setDinners(List<HomeDinner> dinners) {
                this.dinners = dinners;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            /**
             * One listed dinner. Prices and times are kept as text, while id and month_order are
             * ints that default to 0 when never set.
             */
            public static class HomeDinner {

                private int id;
                private String img;
                /**
                 * An int count. 0 is both a real count and the value when the field was never set.
                 */
                private int month_order;
                private String name;
                /**
                 * old_price and price are Strings, so comparing them or doing arithmetic needs
                 * parsing first. For example, "9.5" and "10" compare as text with "10" first.
                 */
                private String old_price;
                /**
                 * Kept as free text; nothing here checks or parses its format.
                 */
                private String orderable_time;
                private String price;

                public int getId() {
                    return id;
                }

                public String getImg() {
                    return img;
                }

                public int getMonth_order() {
                    return month_order;
                }

                public String getName() {
                    return name;
                }

                public String getOld_price() {
                    return old_price;
                }

                public String getOrderable_time() {
                    return orderable_time;
                }

                public String getPrice() {
                    return price;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setImg(String img) {
                    this.img = img;
                }

                public void setMonth_order(int month_order) {
                    this.month_order = month_order;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setOld_price(String old_price) {
                    this.old_price = old_price;
                }

                public void setOrderable_time(String orderable_time) {
                    this.orderable_time = orderable_time;
                }

                public void setPrice(String price) {
                    this.price = price;
                }
            }
        }
    }
}

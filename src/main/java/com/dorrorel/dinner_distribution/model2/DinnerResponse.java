/*
 * Envelope for a three-level dinner tree. The resource holds a list of categories, and each
 * category has a name and a list of items with an id, an image string and a name. To reach an
 * item, a caller goes getResource().getData().get(i).getDinner().get(j). The resource, each list
 * and each element can be null or empty, so every level needs its own check before the next call.
 */
package com.dorrorel.dinner_distribution.model2;

import java.util.List;

public class DinnerResponse {

    private int resp_code;
    private String descript;
    private String chinese_des;

    private DinnerResource resource;

    public int getResp_code() {
        return resp_code;
    }

    public String getDescript() {
        return descript;
    }

    public String getChinese_des() {
        return chinese_des;
    }

    public DinnerResource getResource() {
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

    public void setResource(DinnerResource resource) {
        this.resource = resource;
    }

    /**
     * Wraps the category list under the name data. With no categories, getData returns null or an
     * empty list depending on what was set.
     */
    public static class DinnerResource {

        private List<DinnerCategory> data;

        public List<DinnerCategory> getData() {
            return data;
        }

        public void setData(List<DinnerCategory> data) {
            this.data = data;
        }

        /**
         * Groups items under one name; the item list sits in the field called dinner, not dinners.
         */
        public static class DinnerCategory {
            private String name;

            private List<DinnerItem> dinner;

            public List<DinnerItem> getDinner() {
                return dinner;
            }

            public String getName() {
                return name;
            }

            public void setDinner(List<DinnerItem> dinner) {
                this.dinner = dinner;
            }

            public void setName(String name) {
                this.name = name;
            }

            /**
             * Smallest unit of the tree. id defaults to 0 when never set, so 0 gives no sign of a
             * real item.
             */
            public static class DinnerItem {
                private int id;
                /**
                 * Image reference kept as a String; no format is checked here.
                 */
                private String img;
                private String name;

                public int getId() {
                    return id;
                }

                public String getImg() {
                    return img;
                }

                public String getName() {
                    return name;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setImg(String img) {
                    this.img = img;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }
        }
    }
}

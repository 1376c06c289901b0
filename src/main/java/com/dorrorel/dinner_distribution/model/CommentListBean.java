/*
 * Holds a status code, a message and a nested data tree of one shipper, per-type counts, paging
 * numbers and comment items that each carry replies, all as plain Lombok beans. @Data on each
 * class generates getters, setters, equals, hashCode and toString, so none of these classes holds
 * logic of its own.
 */
package com.dorrorel.dinner_distribution.model;

import java.util.List;

import lombok.Data;

/**
 * Lombok keeps the snake_case field names in its accessors, so shipper_name yields getShipper_name
 * and setShipper_name, and renaming a field renames its accessors.
 */
@Data
public class CommentListBean {

    private Integer status;
    private String msg;
    private DataBean data;

    @Data
    public static class DataBean {

        private ShipperBean shipper;
        private List<CountsBean> counts;
        private PageBean page;
        private List<ItemsBean> items;

        @Data
        public static class ShipperBean {

            private Integer id;
            private String shipper_name;
            private String shipper_mobile;
            /**
             * Typed as Object, so any value, including null, fits here, but reading it needs a
             * cast.
             */
            private Object shipper_avatar;
            private String area_name;
            private Integer shipper_distance;
            private Integer shipper_on_time_delivery_rate;
            private Integer shipper_customer_rate;
            private Integer shipper_delivery_avg_time;
        }

        @Data
        public static class PageBean {

            private Integer per_page;
            private Integer current_page;
            private Integer last_page;
        }

        @Data
        public static class ItemsBean {

            private Integer id;
            private Integer star;
            private String user_name;
            private String text;
            private String user_avatar;
            private String created_at;
            /**
             * Integer wrappers here and elsewhere can be null, unlike int, so unboxing a flag that
             * was never set throws NullPointerException.
             */
            private Integer is_anonymous;
            private Integer is_satisfied;
            private List<RepliesBean> replies;

            @Data
            public static class RepliesBean {

                private Integer id;
                private Integer comment_id;
                private Integer type;
                private String text;
                private Integer admin_id;
                private String created_at;
                private String updated_at;
                private Object deleted_at;
            }
        }

        @Data
        public static class CountsBean {

            private String name_ug;
            private String name_zh;
            private Integer type;
            private Integer count;
        }
    }
}

/*
 * Wraps a paged list of tips: status and msg sit at the top, and data holds one PageInfo plus a
 * list of TipItem rows. Each class is a Lombok @Data bean whose own toString replaces the
 * generated one.
 */
package com.dorrorel.dinner_distribution.model;

import java.util.List;

import lombok.Data;

@Data
public class CustomerTipsResponse {

    private Integer status;
    private String msg;
    private CustomerTipsData data;

    @Override
    public String toString() {
        // The printed labels say CustomerTipsBean and DataBean, not these class names, so log
        // output will not show CustomerTipsResponse.
        return "CustomerTipsBean(status=" + getStatus() + ", msg=" + getMsg() + ", data=" + getData() + ")";
    }

    @Data
    public static class CustomerTipsData {

        private PageInfo page;
        private List<TipItem> items;

        @Override
        public String toString() {
            return "CustomerTipsBean.DataBean(page=" + getPage() + ", items=" + getItems() + ")";
        }

        @Data
        public static class PageInfo {

            private Integer per_page;
            private Integer current_page;
            /**
             * All three paging fields are Integer, so any of them may be null when unset.
             */
            private Integer last_page;

            @Override
            public String toString() {
                return "CustomerTipsBean.DataBean.PageBean(per_page=" + getPer_page() + ", current_page="
                        + getCurrent_page() + ", last_page=" + getLast_page() + ")";
            }
        }

        @Data
        public static class TipItem {

            private String user_name;
            private String user_avatar;
            private String created_at;
            /**
             * amount is a Float object, so it can be null, and it holds binary fractions rather
             * than exact decimal amounts.
             */
            private Float amount;
            private Integer id;

            @Override
            public String toString() {
                return "CustomerTipsBean.DataBean.ItemsBean(user_name=" + getUser_name() + ", user_avatar="
                        + getUser_avatar() + ", created_at=" + getCreated_at() + ", amount=" + getAmount() + ", id="
                        + getId() + ")";
            }
        }
    }
}

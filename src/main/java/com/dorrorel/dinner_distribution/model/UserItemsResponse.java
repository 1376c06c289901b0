/*
 * Wraps one page of ChatMessage items with a status and message, and UserItemsData adds the page
 * number, page size and two avatar strings. It does not extend BaseResponse, and all fields are
 * stored and returned as given.
 */
package com.dorrorel.dinner_distribution.model;

import java.util.List;

public class UserItemsResponse {

    /**
     * status is a primitive int, so an unset status reads 0 rather than null.
     */
    private int status;
    private String msg;
    private UserItemsData data;

    public UserItemsData getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    public void setData(UserItemsData data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public static class UserItemsData {

        private int current_page;
        private int per_page;
        /**
         * user_avatar and avatar are separate fields with separate setters, and neither falls back
         * to the other.
         */
        private String user_avatar;
        private String avatar;
        private List<ChatMessage> items;

        public String getAvatar() {
            return avatar;
        }

        public int getCurrent_page() {
            return current_page;
        }

        public List<ChatMessage> getItems() {
            return items;
        }

        public int getPer_page() {
            return per_page;
        }

        public String getUser_avatar() {
            return user_avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setCurrent_page(int current_page) {
            this.current_page = current_page;
        }

        /**
         * The list reference is kept as passed in, so later edits to it show through getItems.
         */
        public void setItems(List<ChatMessage> items) {
            this.items = items;
        }

        public void setPer_page(int per_page) {
            this.per_page = per_page;
        }

        public void setUser_avatar(String user_avatar) {
            this.user_avatar = user_avatar;
        }

    }
}

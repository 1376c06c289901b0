/*
 * Holds an authentication reply: a request_id string plus a nested AuthParams carrying appid,
 * channel_id and user_id, all set and read through plain getters and setters with no checks. It
 * extends BaseResponse and declares no status or message fields of its own.
 */
package com.dorrorel.dinner_distribution.model;

public class AuthResponse extends BaseResponse {

    private String request_id;
    private AuthParams response_params;

    public String getRequest_id() {
        return this.request_id;
    }

    public AuthParams getResponse_params() {
        return this.response_params;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }

    public void setResponse_params(AuthParams response_params) {
        this.response_params = response_params;
    }


    /**
     * Nested static class, so it can be created without an enclosing AuthResponse; every id in it
     * is kept as a String, not a number, and stays null until set.
     */
    public static class AuthParams {
        private String appid;
        private String channel_id;
        private String user_id;

        public String getAppid() {
            return this.appid;
        }

        public String getChannel_id() {
            return this.channel_id;
        }

        public String getUser_id() {
            return this.user_id;
        }

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public void setChannel_id(String channel_id) {
            this.channel_id = channel_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }


    }
}

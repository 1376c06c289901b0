/*
 * Carries a configuration reply: an int status, msg and time strings, and a ConfigData holding two
 * base address strings, one for http and one for https. Unlike the BaseResponse subclasses here,
 * it declares msg and status itself.
 */
package com.dorrorel.dinner_distribution.model;

public class ConfigResponse {

    private ConfigData data;
    private String msg;
    private int status;
    private String time;

    public ConfigData getData() {
        return this.data;
    }

    public String getMsg() {
        return this.msg;
    }

    public int getStatus() {
        return this.status;
    }

    public String getTime() {
        return this.time;
    }

    public void setData(ConfigData data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Both base addresses are stored exactly as given; nothing checks that either is present or
     * well formed, so a caller must handle null.
     */
    public static class ConfigData {
        private String base_http;
        private String base_https;

        public String getBase_http() {
            return this.base_http;
        }

        public String getBase_https() {
            return this.base_https;
        }

        public void setBase_http(String base_http) {
            this.base_http = base_http;
        }

        public void setBase_https(String base_https) {
            this.base_https = base_https;
        }
    }
}

/*
 * Wraps the terminal/show reply: BaseResponse's status and msg, plus data describing the newest
 * version, its download url, whether the update is forced and a description text.
 */
package com.dorrorel.dinner_distribution.model;

/**
 * Answer of terminal/show: the newest app version on the server.
 */
public class OrderDetailResponse extends BaseResponse {

    private TerminalData data;

    public TerminalData getData() {
        return data;
    }

    public void setData(TerminalData data) {
        this.data = data;
    }

    /**
     * force_update 1 means the update cannot be put off.
     */
    public static class TerminalData {
        /**
         * An int, so it can be compared numerically with another version code.
         */
        private int version_code;
        private String url;
        /**
         * An int flag rather than a boolean, mirroring the numeric value in the reply.
         */
        private int force_update;
        private String des;

        public int getVersion_code() {
            return version_code;
        }

        public String getUrl() {
            return url;
        }

        public int getForce_update() {
            return force_update;
        }

        public String getDes() {
            return des;
        }

        public void setVersion_code(int version_code) {
            this.version_code = version_code;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setForce_update(int force_update) {
            this.force_update = force_update;
        }

        public void setDes(String des) {
            this.des = des;
        }
    }
}

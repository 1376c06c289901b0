/*
 * Pairs a status and message with a PointsData page that holds the point total, the paging numbers
 * and a list of AccountingLog entries. It does not extend BaseResponse and declares its own status
 * and msg.
 */
package com.dorrorel.dinner_distribution.model;

import java.util.List;

public class PointsResponse {
    /**
     * status is a primitive int, so an unset status reads 0.
     */
    private int status;
    private String msg;
    private PointsData data;

    public PointsData getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    public void setData(PointsData data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public static class PointsData {
        private int current_page;
        private int per_page;
        /**
         * points is the stored total; it is not summed from points_log here.
         */
        private int points;
        private List<AccountingLog> points_log;

        public int getCurrent_page() {
            return current_page;
        }

        public int getPer_page() {
            return per_page;
        }

        public int getPoints() {
            return points;
        }

        public List<AccountingLog> getPoints_log() {
            return points_log;
        }

        public void setCurrent_page(int current_page) {
            this.current_page = current_page;
        }

        public void setPer_page(int per_page) {
            this.per_page = per_page;
        }

        public void setPoints(int points) {
            this.points = points;
        }

        /**
         * The list is kept by reference, not copied.
         */
        public void setPoints_log(List<AccountingLog> points_log) {
            this.points_log = points_log;
        }
    }
}

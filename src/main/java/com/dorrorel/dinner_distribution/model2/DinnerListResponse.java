/*
 * Envelope whose resource carries two lists side by side, one of Dinner and one of Restaurant,
 * alongside the usual resp_code and description strings.
 */
package com.dorrorel.dinner_distribution.model2;

import java.util.List;

public class DinnerListResponse {

    private int resp_code;
    private String descript;
    private String chinese_des;

    private DinnerListResource resource;

    public int getResp_code() {
        return resp_code;
    }

    public String getDescript() {
        return descript;
    }

    public String getChinese_des() {
        return chinese_des;
    }

    public DinnerListResource getResource() {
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

    public void setResource(DinnerListResource resource) {
        this.resource = resource;
    }

    /**
     * The two lists are independent fields: nothing here ties a dinner to a restaurant by position
     * or key. Either list is null until set, and the field named restaurant holds a whole list.
     */
    public static class DinnerListResource {
        public List<Dinner> dinners;
        public List<Restaurant> restaurant;

        public List<Dinner> getDinners() {
            return dinners;
        }

        public List<Restaurant> getRestaurant() {
            return restaurant;
        }

        public void setDinners(List<Dinner> dinners) {
            this.dinners = dinners;
        }

        public void setRestaurant(List<Restaurant> restaurant) {
            this.restaurant = restaurant;
        }
    }
}

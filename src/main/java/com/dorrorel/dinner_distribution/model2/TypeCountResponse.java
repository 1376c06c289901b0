/*
 * Envelope whose resource carries a list of per-type counts, next to resp_code and the two
 * description strings.
 */
package com.dorrorel.dinner_distribution.model2;

import java.util.List;

public class TypeCountResponse {
    public static class TypeCountResource {

        /**
         * Holds boxed Integers, so an element can be null. Unboxing such an element to int throws
         * a NullPointerException.
         */
        private List<Integer> type_count;

        public List<Integer> getType_count() {
            return type_count;
        }

        public void setType_count(List<Integer> type_count) {
            this.type_count = type_count;
        }
    }

    private int resp_code;
    private String descript;
    private String chinese_des;
    private TypeCountResource resource;

    public int getResp_code() {
        return resp_code;
    }

    public String getDescript() {
        return descript;
    }

    public String getChinese_des() {
        return chinese_des;
    }

    public TypeCountResource getResource() {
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

    public void setResource(TypeCountResource resource) {
        this.resource = resource;
    }
}

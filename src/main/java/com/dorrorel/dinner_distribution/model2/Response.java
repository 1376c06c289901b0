/*
 * Holds a response code with two description strings and a Resource; resp_code defaults to 0, and
 * the strings and resource stay null until set.
 */
package com.dorrorel.dinner_distribution.model2;

public class Response {
    private String chinese_des;
    private String descript;
    private Resource resource;
    private int resp_code;

    public String getChinese_des() {
        return chinese_des;
    }

    public String getDescript() {
        return descript;
    }

    public Resource getResource() {
        return resource;
    }
    /**
     * Static nested class that declares no fields or methods of its own, so a Resource value
     * carries no data.
     */
    public static class Resource{

    }
    public int getResp_code() {
        return resp_code;
    }

    public void setChinese_des(String chinese_des) {
        this.chinese_des = chinese_des;
    }

    public void setDescript(String descript) {
        this.descript = descript;
    }

    public void setResource(Resource resource) {
        this.resource = resource;
    }

    public void setResp_code(int resp_code) {
        this.resp_code = resp_code;
    }
}

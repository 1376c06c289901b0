/*
 * Envelope with resp_code, descript and chinese_des and a resource type that carries no data, like
 * the other empty-resource envelopes.
 */
package com.dorrorel.dinner_distribution.model2;

public class SimpleResponse {
    /**
     * Has no fields; a caller can only check whether the resource is null.
     */
    public static class SimpleResource {

    }

    private int resp_code;
    private String descript;
    private String chinese_des;
    private SimpleResource resource;

    public int getResp_code() {
        return resp_code;
    }

    public String getDescript() {
        return descript;
    }

    public String getChinese_des() {
        return chinese_des;
    }

    public SimpleResource getResource() {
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

    public void setResource(SimpleResource resource) {
        this.resource = resource;
    }
}

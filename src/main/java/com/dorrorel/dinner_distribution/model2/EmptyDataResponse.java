/*
 * Envelope with resp_code, descript and chinese_des and an empty resource type, the same shape as
 * the other empty-resource envelopes here.
 */
package com.dorrorel.dinner_distribution.model2;

public class EmptyDataResponse {

    private int resp_code;
    private String descript;
    private String chinese_des;
    private EmptyDataResource resource;

    public int getResp_code() {
        return resp_code;
    }

    public String getDescript() {
        return descript;
    }

    public String getChinese_des() {
        return chinese_des;
    }

    public EmptyDataResource getResource() {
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

    public void setResource(EmptyDataResource resource) {
        this.resource = resource;
    }

    /**
     * Has no fields; a non-null resource only shows that one was present.
     */
    public static class EmptyDataResource {
    }
}

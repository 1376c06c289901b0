/*
 * Envelope with the common resp_code, descript and chinese_des fields and a resource whose type
 * carries no data.
 */
package com.dorrorel.dinner_distribution.model2;

public class BareResponse {
    /**
     * Has no fields, so the resource only tells whether it was set (non-null) and never carries a
     * value.
     */
    public static class BareResource {
    }

    private int resp_code;
    private String descript;
    private String chinese_des;
    private BareResource resource;

    public int getResp_code() {
        return resp_code;
    }

    public String getDescript() {
        return descript;
    }

    public String getChinese_des() {
        return chinese_des;
    }

    public BareResource getResource() {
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

    public void setResource(BareResource resource) {
        this.resource = resource;
    }
}

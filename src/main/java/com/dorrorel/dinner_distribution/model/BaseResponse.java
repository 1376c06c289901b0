package com.dorrorel.dinner_distribution.model;

/**
 * The status and msg pair every server reply carries. ApiClient parses each body as this type
 * first, so a body status of 401 can be seen whatever the caller's own model is.
 */
public class BaseResponse {

    private int status;
    private String msg;

    public int getStatus() {
        return this.status;
    }

    public String getMsg() {
        return this.msg;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}

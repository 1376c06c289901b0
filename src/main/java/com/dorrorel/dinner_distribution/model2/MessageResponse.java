/*
 * Envelope for a list of Message2 items, next to the usual resp_code and description strings.
 */
package com.dorrorel.dinner_distribution.model2;

import java.util.List;

public class MessageResponse {

    private MessageResource resource;
    private int resp_code;
    private String descript;
    private String chinese_des;

    public MessageResource getResource() {
        return resource;
    }

    public int getResp_code() {
        return resp_code;
    }

    public String getDescript() {
        return descript;
    }

    public String getChinese_des() {
        return chinese_des;
    }

    public void setResource(MessageResource resource) {
        this.resource = resource;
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

    /**
     * Public list field that also has accessors. It is null until set.
     */
    public static class MessageResource {
        public List<Message2> message;

        public List<Message2> getMessage() {
            return message;
        }

        public void setMessage(List<Message2> message) {
            this.message = message;
        }
    }
}

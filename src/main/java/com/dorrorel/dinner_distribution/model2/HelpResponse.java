/*
 * Envelope for help content. Its resource wraps a list of HelpItem, next to resp_code and the two
 * description strings.
 */
package com.dorrorel.dinner_distribution.model2;

import java.util.List;

public class HelpResponse {

    private HelpResource resource;
    private int resp_code;
    private String descript;
    private String chinese_des;

    public HelpResource getResource() {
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

    public void setResource(HelpResource resource) {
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
     * The list is public and also behind accessors. It stays null until setHelp or a direct
     * assignment fills it.
     */
    public static class HelpResource {
        public List<HelpItem> help;

        public List<HelpItem> getHelp() {
            return help;
        }

        public void setHelp(List<HelpItem> help) {
            this.help = help;
        }
    }
}

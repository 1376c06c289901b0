/*
 * Pairs a link type with a link URL as two strings, with plain getters and setters and no
 * validation.
 */
package com.dorrorel.dinner_distribution.model;

public class LinkInfo {
    private String link_type;
    private String link_url;

    public String getLink_type() {
        return link_type;
    }

    public String getLink_url() {
        return link_url;
    }

    public void setLink_type(String link_type) {
        this.link_type = link_type;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }
}

package com.dorrorel.dinner_distribution.model2;

/**
 * One advert of AdvLayout: its image, the link type (0 web page, 1 restaurant id, 2 food id), a
 * title and the url (or the id for types 1 and 2).
 */
public class Advertisement {
    private String img;
    private int type;
    private String title;
    private String url;

    public String getImg() {
        return img;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}

package com.dorrorel.dinner_distribution.model2;

import java.util.List;

public class MessageBody {
    private String headerStr;
    /**
     * Holds a List of BodyItem, not a single string, and may be null.
     */
    private List<BodyItem> bodyString;

    public List<BodyItem> getBodyString() {
        return bodyString;
    }

    public String getHeaderStr() {
        return headerStr;
    }

    public void setBodyString(List<BodyItem> bodyString) {
        this.bodyString = bodyString;
    }

    public void setHeaderStr(String headerStr) {
        this.headerStr = headerStr;
    }
}

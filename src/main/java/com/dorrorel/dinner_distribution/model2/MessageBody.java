package com.dorrorel.dinner_distribution.model2;

import java.util.List;

public class MessageBody {
    private String headerStr;
    /**
     * Holds a List of MessageItem, not a single string, and may be null.
     */
    private List<MessageItem> bodyString;

    public List<MessageItem> getBodyString() {
        return bodyString;
    }

    public String getHeaderStr() {
        return headerStr;
    }

    public void setBodyString(List<MessageItem> bodyString) {
        this.bodyString = bodyString;
    }

    public void setHeaderStr(String headerStr) {
        this.headerStr = headerStr;
    }
}

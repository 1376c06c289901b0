/*
 * Holds one message entry as a numeric type, an icon string and a text content, each replaceable
 * through its setter.
 */
package com.dorrorel.dinner_distribution.user;

public class MessageInfo {
    private String icon;
    private int type;
    private String content;

    /**
     * Arguments come in the order type, icon, content.
     */
    public MessageInfo(int type, String icon, String content) {
        this.type = type;
        this.icon = icon;
        this.content = content;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getIcon() {
        return icon;
    }

    public int getType() {
        return type;
    }

    /**
     * Quotes the two strings, not the type.
     */
    @Override
    public String toString() {
        return "MessageInfo{" +
                "type=" + type +
                ", icon='" + icon + '\'' +
                ", content='" + content + '\'' +
                '}';
    }

    public String getContent() {
        return content;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

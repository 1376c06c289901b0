package com.dorrorel.dinner_distribution.model2;

/**
 * One street row under a letter group of MessageBody: the street id and "name(order_count)".
 */
public class BodyItem {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}

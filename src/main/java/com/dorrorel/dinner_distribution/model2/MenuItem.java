package com.dorrorel.dinner_distribution.model2;

/**
 * One row of the side menu: an icon and a name.
 */
public class MenuItem {
    private int id;
    private int drawableId;
    private String name;

    public int getId() {
        return id;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public String getName() {
        return name;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public void setName(String name) {
        this.name = name;
    }
}

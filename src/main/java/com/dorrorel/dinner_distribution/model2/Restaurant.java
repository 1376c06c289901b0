/*
 * Holds one restaurant's listing data; every field is public, so code can read or write the fields
 * directly without the getters and setters, which add no checks.
 */
package com.dorrorel.dinner_distribution.model2;

public class Restaurant {
    public String closed_reason;
    /**
     * distance and min_price are strings, not numbers, so sorting or comparing them needs parsing
     * first; compared as strings, "10" sorts before "9".
     */
    public String distance;
    public int id;
    public String img;
    /**
     * is_closed, is_discount and is_hot are ints rather than booleans and are stored unchanged;
     * closed_reason is set independently of is_closed.
     */
    public int is_closed;
    public int is_discount;
    public int is_hot;
    public String min_price;

    public String getClosed_reason() {
        return closed_reason;
    }

    public String getDistance() {
        return distance;
    }

    public int getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public int getIs_closed() {
        return is_closed;
    }

    public int getIs_discount() {
        return is_discount;
    }

    public int getIs_hot() {
        return is_hot;
    }

    public String getMin_price() {
        return min_price;
    }

    public String getName() {
        return name;
    }

    /**
     * Declared after getName, which is legal because a field is visible to every method of its
     * class whatever its position.
     */
    public String name;

    public void setClosed_reason(String closed_reason) {
        this.closed_reason = closed_reason;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setIs_closed(int is_closed) {
        this.is_closed = is_closed;
    }

    public void setIs_discount(int is_discount) {
        this.is_discount = is_discount;
    }

    public void setIs_hot(int is_hot) {
        this.is_hot = is_hot;
    }

    public void setMin_price(String min_price) {
        this.min_price = min_price;
    }

    public void setName(String name) {
        this.name = name;
    }
}

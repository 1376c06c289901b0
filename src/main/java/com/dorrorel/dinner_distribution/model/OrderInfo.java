/*
 * Flat record of one order: its id, creation time, restaurant name and logo, price, sum and state,
 * each with a bare getter and setter and no checks.
 */
package com.dorrorel.dinner_distribution.model;

public class OrderInfo {
    /**
     * created_at is kept as a string, and no date parsing happens here.
     */
    private String created_at;
    private int id;
    /**
     * price and sum are separate doubles, and neither is derived from the other in this class.
     */
    private double price;
    private String restaurant_logo;
    private String restaurant_name;
    /**
     * state and state_id are set independently, so nothing keeps the text and the number in step.
     */
    private String state;
    private int state_id;
    private double sum;

    public String getCreated_at() {
        return created_at;
    }

    public int getId() {
        return id;
    }

    public double getPrice() {
        return price;
    }

    public String getRestaurant_logo() {
        return restaurant_logo;
    }

    public String getRestaurant_name() {
        return restaurant_name;
    }

    public String getState() {
        return state;
    }

    public int getState_id() {
        return state_id;
    }

    public double getSum() {
        return sum;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setRestaurant_logo(String restaurant_logo) {
        this.restaurant_logo = restaurant_logo;
    }

    public void setRestaurant_name(String restaurant_name) {
        this.restaurant_name = restaurant_name;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setState_id(int state_id) {
        this.state_id = state_id;
    }

    public void setSum(double sum) {
        this.sum = sum;
    }
}

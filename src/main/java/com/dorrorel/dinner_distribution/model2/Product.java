/*
 * Holds a product name, a current and an earlier price as floats, and an int total, with no checks
 * or derived values; an unset price reads 0.0, and new_price is not required to be below
 * old_price.
 */
package com.dorrorel.dinner_distribution.model2;

public class Product {
    private String name;
    private float new_price;
    private float old_price;
    private int total;

    public String getName() {
        return name;
    }

    public float getNew_price() {
        return new_price;
    }

    public float getOld_price() {
        return old_price;
    }

    public int getTotal() {
        return total;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNew_price(float new_price) {
        this.new_price = new_price;
    }

    public void setOld_price(float old_price) {
        this.old_price = old_price;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}

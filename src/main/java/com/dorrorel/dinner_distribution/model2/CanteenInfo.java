/*
 * Holds a canteen's number, kept as a String rather than an int, next to its name.
 */
package com.dorrorel.dinner_distribution.model2;

public class CanteenInfo {
    private String canteenNum;
    private String name;

    public String getCanteenNum() {
        return canteenNum;
    }

    public String getName() {
        return name;
    }

    public void setCanteenNum(String canteenNum) {
        this.canteenNum = canteenNum;
    }

    public void setName(String name) {
        this.name = name;
    }
}

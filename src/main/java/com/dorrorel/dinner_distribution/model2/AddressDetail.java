/*
 * Mutable record of one address: city, area, road and unit names, each paired with an int code,
 * plus an address id and a city id. The accessor names keep the underscores of the fields
 * (getArea_code, getCity_id).
 */
package com.dorrorel.dinner_distribution.model2;

public class AddressDetail {
    private String area;
    /**
     * The int fields default to 0 when never set, so a 0 code can't be told apart from a missing
     * one.
     */
    private int area_code;
    private String city;
    private int city_id;
    private int id;
    private String road;
    private int road_code;
    private String unit;
    private int unit_code;

    public String getArea() {
        return area;
    }

    public int getArea_code() {
        return area_code;
    }

    public String getCity() {
        return city;
    }

    public int getCity_id() {
        return city_id;
    }

    public int getId() {
        return id;
    }

    public String getRoad() {
        return road;
    }

    public int getRoad_code() {
        return road_code;
    }

    public String getUnit() {
        return unit;
    }

    public int getUnit_code() {
        return unit_code;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setArea_code(int area_code) {
        this.area_code = area_code;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setRoad(String road) {
        this.road = road;
    }

    public void setRoad_code(int road_code) {
        this.road_code = road_code;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setUnit_code(int unit_code) {
        this.unit_code = unit_code;
    }
}

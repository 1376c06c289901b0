/*
 * Flat record for a single order, with no wrapper or nesting: store and delivery addresses,
 * booking time, distance, state codes and a failure reason, each held in a private field behind a
 * getter and setter with no checks.
 */
package com.dorrorel.dinner_distribution.model;

public class OrderRecord {
    private String booking_time;
    private int consume_type;
    private double distance;
    /**
     * The fial_reason spelling is shared by getFial_reason and setFial_reason, and a mapper keyed
     * on field or property names sees exactly that spelling, so renaming the field changes the
     * name under which the value is read and written.
     */
    private String fial_reason;
    private int id;
    private String order_address;
    /**
     * id and order_id are separate ints; setting one does not touch the other.
     */
    private int order_id;
    /**
     * order_state and take_state are separate ints with no link enforced between them, and both
     * read 0 when never set.
     */
    private int order_state;
    private int serial_number;
    private String store_address;
    private String store_name;
    private int take_state;

    public String getBooking_time() {
        return booking_time;
    }

    public int getConsume_type() {
        return consume_type;
    }

    public double getDistance() {
        return distance;
    }

    public String getFial_reason() {
        return fial_reason;
    }

    public int getId() {
        return id;
    }

    public String getOrder_address() {
        return order_address;
    }

    public int getOrder_id() {
        return order_id;
    }

    public int getOrder_state() {
        return order_state;
    }

    public int getSerial_number() {
        return serial_number;
    }

    public String getStore_address() {
        return store_address;
    }

    public String getStore_name() {
        return store_name;
    }

    public int getTake_state() {
        return take_state;
    }

    public void setBooking_time(String booking_time) {
        this.booking_time = booking_time;
    }

    public void setConsume_type(int consume_type) {
        this.consume_type = consume_type;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setFial_reason(String fial_reason) {
        this.fial_reason = fial_reason;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setOrder_address(String order_address) {
        this.order_address = order_address;
    }

    public void setOrder_id(int order_id) {
        this.order_id = order_id;
    }

    public void setOrder_state(int order_state) {
        this.order_state = order_state;
    }

    public void setSerial_number(int serial_number) {
        this.serial_number = serial_number;
    }

    public void setStore_address(String store_address) {
        this.store_address = store_address;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public void setTake_state(int take_state) {
        this.take_state = take_state;
    }
}

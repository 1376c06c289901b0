/*
 * Holds cash and online order counts as ints with their money totals as doubles. Nothing derives
 * one value from another, so an average per order must be computed by the caller, e.g. 150.0 over
 * 3 cash orders gives 50.0, and a count of 0 must be handled before dividing.
 */
package com.dorrorel.dinner_distribution.model;

public class PaymentSummary {
    private int cash_order_count;
    private double cash_order_price;
    private int online_order_count;
    private double online_pay_price;

    public int getCash_order_count() {
        return this.cash_order_count;
    }

    public double getCash_order_price() {
        return this.cash_order_price;
    }

    public int getOnline_order_count() {
        return this.online_order_count;
    }

    public double getOnline_pay_price() {
        return this.online_pay_price;
    }

    public void setCash_order_count(int cash_order_count) {
        this.cash_order_count = cash_order_count;
    }

    public void setCash_order_price(double cash_order_price) {
        this.cash_order_price = cash_order_price;
    }

    public void setOnline_order_count(int online_order_count) {
        this.online_order_count = online_order_count;
    }

    public void setOnline_pay_price(double online_pay_price) {
        this.online_pay_price = online_pay_price;
    }


}

/*
 * Holds five int counters, back, failed, myOrder, new_list and succeed, with plain accessors. Each
 * defaults to 0 until set, and nothing ties them to each other, so no total is derived.
 */
package com.dorrorel.dinner_distribution.model;

public class OrderStatusCount {
    private int back;
    private int failed;
    /**
     * myOrder is camelCase while new_list uses an underscore; the accessors follow each spelling,
     * so renaming either changes its getter and setter names.
     */
    private int myOrder;
    private int new_list;
    private int succeed;


    public int getBack() {
        return back;
    }

    public int getFailed() {
        return failed;
    }

    public int getMyOrder() {
        return myOrder;
    }

    public int getNew_list() {
        return new_list;
    }

    public int getSucceed() {
        return succeed;
    }

    public void setBack(int back) {
        this.back = back;
    }

    public void setFailed(int failed) {
        this.failed = failed;
    }

    public void setMyOrder(int myOrder) {
        this.myOrder = myOrder;
    }

    public void setNew_list(int new_list) {
        this.new_list = new_list;
    }

    public void setSucceed(int succeed) {
        this.succeed = succeed;
    }
}

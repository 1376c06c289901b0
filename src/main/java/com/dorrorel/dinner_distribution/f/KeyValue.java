/*
 * Mutable pair of a String key and a MyOrderListResponse value; the constructor and setters store
 * whatever is passed, null included, and the getters return the stored references.
 */
package com.dorrorel.dinner_distribution.f;

import com.dorrorel.dinner_distribution.model.MyOrderListResponse;

public class KeyValue {
    private String key;
    private MyOrderListResponse value;

    public KeyValue(String key, MyOrderListResponse value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public MyOrderListResponse getValue() {
        return value;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(MyOrderListResponse value) {
        this.value = value;
    }
}

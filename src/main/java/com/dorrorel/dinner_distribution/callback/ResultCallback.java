/*
 * Callback that hands a finished order list response to its receiver.
 */
package com.dorrorel.dinner_distribution.callback;

import com.dorrorel.dinner_distribution.model.MyOrderListResponse;

public interface ResultCallback {
    void onResult(MyOrderListResponse response);
}

/*
 * Declares the back-order loader and the callback that receives its result: a non-empty response,
 * an error message, or an empty notice.
 */
package com.dorrorel.dinner_distribution.index.fragment;

import com.dorrorel.dinner_distribution.model.OrderStatusResponse;

public interface BackOrdersContract {
    public interface Loader {
        public void request();
    }

    public interface LoadCallback {
        public void onBackOrders(OrderStatusResponse responseModel);

        public void onError(String errorMessage);

        public void onEmpty();
    }
}

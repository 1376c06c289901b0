package com.dorrorel.dinner_distribution.activity.fragment;

import com.dorrorel.dinner_distribution.model.OrderStatsResponse;

/**
 * Listener interfaces for order statistics results and for confirm actions.
 */
public interface OrderCallbacks {

    public interface OrderResultCallback {
        public void onSuccess(OrderStatsResponse result);

        public void onError(String err);

        public void onUpdate(OrderStatsResponse result);
    }

    public interface ConfirmListener {
        public void onConfirm();
    }
}

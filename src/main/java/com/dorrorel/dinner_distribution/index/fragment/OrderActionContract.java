/*
 * Declares a loader that submits order actions (take, reject, confirm, or a generic action) by
 * order id with request parameters. It also declares the callback set through which results come
 * back: taken, rejected or confirmed orders, order detail, empty, general and action-specific
 * errors, and completion.
 */
package com.dorrorel.dinner_distribution.index.fragment;

import com.dorrorel.dinner_distribution.model.HomeResponse;
import com.dorrorel.dinner_distribution.model.OrderDetailResponse;
import com.dorrorel.dinner_distribution.net.ApiClient;

public interface OrderActionContract {
    public interface Loader {
        public void request();

        public void submitAction(int orderId, String actionName, ApiClient.RequestParams params);

        public void submitOrder(HomeResponse order, int orderId, String actionName, ApiClient.RequestParams params);
        public void submitRejection(int orderId, String actionName, ApiClient.RequestParams params);

        public void submitConfirmation(int orderId, String actionName, ApiClient.RequestParams params);
    }

    /**
     * Separates onError from onActionError, so an implementer can tell a failed load from a failed
     * action.
     */
    public interface ActionCallback {
        public void onOrderTaken(HomeResponse responseModel);
        public void onError(String errorMessage);

        public void onOrderDetail(OrderDetailResponse responseModel);

        public void onEmpty();

        public void onActionError(String errorMessage);

        public void onOrderRejected(HomeResponse responseModel);

        public void onOrderConfirmed(HomeResponse responseModel);

        public void onComplete();
    }
}

/*
 * Contract for the pending order screen: ActionLoader loads the order page and confirms one order,
 * and ActionCallback reports list results and action results through separate methods.
 */
package com.dorrorel.dinner_distribution.admin;

import com.dorrorel.dinner_distribution.model.OrderPageResponse;

public interface OrderActionContract {

    interface ActionCallback{
        void onLoaded(OrderPageResponse result);
        void onActionDone();
        void onLoadError(String msg);
        void onEmpty();
        void onActionError(String msg);
    }

    interface ActionLoader{
        void load();
        void confirmOrder(int orderId);
    }
}

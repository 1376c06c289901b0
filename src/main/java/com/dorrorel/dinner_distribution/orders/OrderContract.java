/*
 * Defines the two sides of the order detail screen: the presenter sends load, complete, cancel and
 * return requests by order id, and the view receives the loaded order, an action's outcome or a
 * failure message.
 */
package com.dorrorel.dinner_distribution.orders;

import com.dorrorel.dinner_distribution.model.OrderDetailResponse3;

public interface OrderContract {

    public interface OrderPresenter {
        void loadOrderDetail(int orderId);

        void cancelOrder(int orderId, int reasonId);

        void completeOrder(int orderId);

        void completeOrderAt(int orderId, double latitude, double longitude, float accuracy);

        void returnOrder(int orderId, int reasonId);
    }

    public interface OrderView {
        void onOrderLoaded(OrderDetailResponse3 order);

        void onActionFailed(String msg);

        void onLoadFailed(String msg);

        void onActionResult(boolean isBack);
    }
}

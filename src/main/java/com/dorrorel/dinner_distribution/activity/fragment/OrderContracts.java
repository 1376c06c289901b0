package com.dorrorel.dinner_distribution.activity.fragment;

import com.dorrorel.dinner_distribution.model.OrderListResponse;

/**
 * Contract between the my-orders screen (orders in delivery) and its presenter.
 */
public interface OrderContracts {

    interface Presenter {
        void loadNetData();

        /**
         * Moves the order on to its next state. The location is sent only once a fix is known.
         */
        void confirmOrder(int orderId, double latitude, double longitude, float accuracy);

        void refuseOrder(int orderId, int reasonId);

        void cancelOrder(int orderId, int reasonId);
    }

    /**
     * showFetchError, showOrders and showEmptyOrders answer loadNetData; showActionSuccess and
     * showActionError answer the three actions.
     */
    interface View2 {
        void showActionError(String msg);

        void showActionSuccess(String msg);

        void showFetchError(String msg);

        void showOrders(OrderListResponse orders);

        void showEmptyOrders(OrderListResponse orders);
    }
}

/*
 * Pairs the requests a presenter accepts with the callbacks its view receives;
 * OrderActionPresenter implements Presenter and invokes View2 methods on its Handler's thread.
 */
package com.dorrorel.dinner_distribution.index.fragment;

import com.dorrorel.dinner_distribution.model.MyOrderListResponse;

public interface OrderContract
{
    interface Presenter
    {
        void loadOrderList();

        void acceptOrder(int orderId,

                         MyOrderListResponse.MyOrderListData.MyOrderItem myOrderItem);

        void loadGrabCount();

    }

    interface View2
    {

        /**
         * Receives the item that was passed to acceptOrder, not one read from the server reply.
         */
        void onOrderAccepted(MyOrderListResponse.MyOrderListData.MyOrderItem item);
        void showOrderList(MyOrderListResponse response);
        void showEmptyList(MyOrderListResponse response);
        void showListError(String message);

        void showAcceptError(String message);
    }
}

/*
 * Defines the callbacks a view gets when an order is assigned (order detail, outcome, error text)
 * and the two requests a presenter can send to assign it.
 */
package com.dorrorel.dinner_distribution.index.activity;

import com.dorrorel.dinner_distribution.model.OrderDetailResponse2;

public interface DistributionContract {
    interface View{
        public void showError(String text);
        public void onAssignSuccess();
        public void onAssignError(String text);
        public void onOrderDetail(OrderDetailResponse2 orderData);
    }

    interface Presenter{
        public void assignOrder(int orderId);
        public void assignOrderToAdmin(int orderId,int adminId);
    }
}

/*
 * Defines the street order screen: the presenter loads a street's orders or takes one order, and
 * the view receives the list, an empty result, error text and take-order outcomes.
 */
package com.dorrorel.dinner_distribution.index.activity;

import com.dorrorel.dinner_distribution.model.OrderHistoryResponse;

public interface StreetOrdersContract {
    interface View{
        public void showError(String text);
        public void onTakeOrderSuccess();
        public void onTakeOrderError(String text);
        public void showEmpty();
        public void showOrders(OrderHistoryResponse data);
    }

    interface Presenter{
        public void takeOrder(int id);
        public void loadOrders(int streetId);
    }
}

/*
 * Pairs a view that displays street data from an OrderDetailResponse with a presenter that marks
 * notifications read and loads streets.
 */
package com.dorrorel.dinner_distribution.index.activity;

import com.dorrorel.dinner_distribution.model.OrderDetailResponse;

public interface NotificationContract {
    interface View{

        public void showStreets(OrderDetailResponse orderDetail);
    }

    interface Presenter{
        public void markRead();
        public void loadStreets();
    }
}

/*
 * Pairs a presenter that loads statistics for a date range with a view that receives the summary
 * or an error message.
 */
package com.dorrorel.dinner_distribution.stastic.fragment;

import com.dorrorel.dinner_distribution.model.OrderSummaryResponse;

public interface DateRangeStatContract {
    interface Presenter{
        void loadRange(String start_date,String end_date);
    }

    interface  View2{
        void onSuccess(OrderSummaryResponse response);
        void onError(String msg);
    }
}

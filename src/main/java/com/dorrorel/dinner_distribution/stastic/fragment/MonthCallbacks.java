/*
 * Requester and listener pair for the monthly screen: one takes a date string, the other receives
 * the summary or an error.
 */
package com.dorrorel.dinner_distribution.stastic.fragment;

import com.dorrorel.dinner_distribution.model.OrderSummaryResponse;

public interface MonthCallbacks {
	interface MonthDateRequester{
		public  void requestDate(String date);
	}
	interface MonthResultListener {
		public void onDataLoaded(OrderSummaryResponse response);

		public void onError(String message);
	}
}

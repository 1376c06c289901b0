/*
 * Pairs a date-taking requester with a listener that receives the parsed summary or an error
 * message.
 */
package com.dorrorel.dinner_distribution.stastic.fragment;

import com.dorrorel.dinner_distribution.model.OrderSummaryResponse;

public interface FragmentCallbacks {
	interface DateRequester{
		public  void requestDate(String date);
	}
	interface ResultListener {
		public void onDataLoaded(OrderSummaryResponse response);

		public void onError(String message);
	}
}

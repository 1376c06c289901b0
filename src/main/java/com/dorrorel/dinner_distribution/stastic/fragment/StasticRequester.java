/*
 * Fetches the statistics summary for one day by sending the date as the "day" parameter to the
 * statistics URL and parsing the JSON reply with Gson. The outcome is posted to the handler given
 * at construction, so the listener runs on that handler's thread. A reply with status 200 goes to
 * onDataLoaded, any other status goes to onError with the reply's message, and a request failure
 * goes to onError with the failure message.
 */
package com.dorrorel.dinner_distribution.stastic.fragment;

import android.os.Handler;

import com.dorrorel.dinner_distribution.model.OrderSummaryResponse;
import com.dorrorel.dinner_distribution.net.ApiClient;
import com.dorrorel.dinner_distribution.net.ResponseListener;
import com.dorrorel.dinner_distribution.stastic.fragment.FragmentCallbacks.DateRequester;
import com.dorrorel.dinner_distribution.stastic.fragment.FragmentCallbacks.ResultListener;
import com.dorrorel.dinner_distribution.tools.ApiUrls;

public class StasticRequester implements DateRequester{
	public ResultListener listener;
	private Handler handler;
    
	public StasticRequester(
								ResultListener listener,
								Handler handler) {
		this.listener = listener;
		this.handler = handler;
	}

	@Override	
    public void requestDate(String date) {
		ApiClient apiClient = new ApiClient();
		ApiClient.RequestParams params = new ApiClient.RequestParams();
		params.putParam("day", date);
		apiClient.sendRequest(1,ApiUrls.getStatisticsUrl(),
				params, new ResponseListener() {

					@Override
					public void onSuccess(String response) {
						// parse the JSON string returned by the server
						com.google.gson.Gson parser = new com.google.gson.Gson();
						// Parsing happens in this callback before the post, so only the finished
						// object is handed to the handler's thread.
						final OrderSummaryResponse responseObj = parser.fromJson(
								response, OrderSummaryResponse.class);
						// update UI in UI thread
						handler.post(new Runnable() {
							@Override
							public void run() {
								// The listener sees the server status only as this split; the
								// response object itself goes only to onDataLoaded.
								if (responseObj.getStatus()==200) {
									listener.onDataLoaded(responseObj);
								} else {
									listener.onError(responseObj.getMsg());
								}
							}
						});
					}

					@Override
					public void onFailure(Exception exception, final String message) {
						handler.post(new Runnable() {

							@Override
							public void run() {
								listener.onError(message);
							}
						});

					}
				});
	}
}

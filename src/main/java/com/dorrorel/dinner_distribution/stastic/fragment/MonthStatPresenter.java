/*
 * Fetches the order summary for a single month and hands it to a MonthResultListener. requestDate
 * sends the month as the only request parameter to the same statistics URL used for date ranges,
 * then parses the JSON reply with Gson. It posts the outcome through the Handler supplied at
 * construction, so the listener is called on that Handler's thread. A status of 200 calls
 * onDataLoaded, any other status calls onError with the reply's message, and a failed request
 * calls onError with the failure message.
 */
package com.dorrorel.dinner_distribution.stastic.fragment;

import android.os.Handler;

import com.dorrorel.dinner_distribution.model.OrderSummaryResponse;
import com.dorrorel.dinner_distribution.net.ApiClient;
import com.dorrorel.dinner_distribution.net.ResponseListener;
import com.dorrorel.dinner_distribution.tools.ApiUrls;

import com.google.gson.Gson;

public class MonthStatPresenter implements MonthCallbacks.MonthDateRequester {
    public MonthCallbacks.MonthResultListener view;
    private Handler handler;

    public MonthStatPresenter(MonthCallbacks.MonthResultListener view, Handler handler) {
        this.view = view;
        this.handler = handler;
    }

    @Override
    public void requestDate(String month) {
        ApiClient client = new ApiClient();
        ApiClient.RequestParams params = new ApiClient.RequestParams();
        params.putParam("month",month);

        client.sendRequest(1, ApiUrls.getStatisticsUrl(), params,
                new ResponseListener() {
                    @Override
                    public void onSuccess(String result) {
                        Gson jsonParser = new Gson();
                        final OrderSummaryResponse response = jsonParser.fromJson(result,OrderSummaryResponse.class);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if(response.getStatus()==200)
                                    view.onDataLoaded(response);
                                else
                                    view.onError(response.getMsg());
                            }
                        });

                    }

                    @Override
                    public void onFailure(Exception e, final String msg) {
                        // The exception itself is dropped; only the message string reaches the
                        // listener.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                view.onError(msg);
                            }
                        });
                    }
                });
    }
}

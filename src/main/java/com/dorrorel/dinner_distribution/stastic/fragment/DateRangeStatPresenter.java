/*
 * Fetches an order summary for a start and end date and reports it to a View2. loadRange sends
 * both dates as request parameters to the statistics URL and parses the JSON reply with Gson. It
 * then hands the outcome to the view through the Handler given at construction, so the view
 * callbacks run on that Handler's thread. A reply whose status is 200 goes to onSuccess, while any
 * other status or a failed request goes to onError with its message.
 */
package com.dorrorel.dinner_distribution.stastic.fragment;

import android.os.Handler;

import com.dorrorel.dinner_distribution.model.OrderSummaryResponse;
import com.dorrorel.dinner_distribution.net.ApiClient;
import com.dorrorel.dinner_distribution.net.ResponseListener;
import com.dorrorel.dinner_distribution.tools.ApiUrls;

import com.google.gson.Gson;

public class DateRangeStatPresenter implements DateRangeStatContract.Presenter {
    public DateRangeStatContract.View2 view;
    /**
     * Every view callback is posted through this Handler, so the view is only touched from the
     * thread it is bound to.
     */
    private Handler handler;
    private OrderSummaryResponse response;
    public DateRangeStatPresenter(DateRangeStatContract.View2 view, Handler handler) {
        this.view = view;
        this.handler = handler;
    }

    @Override
    public void loadRange(String start_date, String end_date) {
        ApiClient client = new ApiClient();
        ApiClient.RequestParams params = new ApiClient.RequestParams();
        params.putParam("start_date",start_date);
        params.putParam("end_date",end_date);
        client.sendRequest(1, ApiUrls.getStatisticsUrl(), params,
                new ResponseListener() {
                    @Override
                    public void onSuccess(String result) {
                        Gson jsonParser = new Gson();
                        final OrderSummaryResponse response = jsonParser.fromJson(result,OrderSummaryResponse.class);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Only status 200 counts as success; for example, a reply with
                                // status 500 sends its msg field to onError.
                                if(response.getStatus()==200)
                                view.onSuccess(response);
                                else
                                    view.onError(response.getMsg());
                            }
                        });

                    }

                    @Override
                    public void onFailure(Exception e, final String msg) {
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

/*
 * Fetches the terminal detail data with no parameters and hands it to a DetailCallback on the
 * handler's thread, but only when the reply parses, its status is 200 and a listener is set. Other
 * statuses, parse errors and transport failures produce no callback, and parse errors are only
 * printed to the stack trace.
 */
package com.dorrorel.dinner_distribution.admin;

import android.os.Handler;

import com.dorrorel.dinner_distribution.model.OrderDetailResponse;
import com.dorrorel.dinner_distribution.net.ApiClient;
import com.dorrorel.dinner_distribution.net.ResponseListener;
import com.dorrorel.dinner_distribution.tools.ApiUrls;
import com.google.gson.Gson;

public class OrderDetailPresenter implements AdminCallbacks.Loader {

    /**
     * This field is public and is checked for null when the posted Runnable runs, so setting it to
     * null stops delivery of a result that is already in flight.
     */
    public AdminCallbacks.DetailCallback listener;
    private Handler handler;
    /**
     * Holds the most recently parsed reply; the posted Runnable reads this field when it runs, not
     * a copy taken at parse time.
     */
    private OrderDetailResponse response;

    public OrderDetailPresenter(AdminCallbacks.DetailCallback listener, Handler handler) {
        this.listener = listener;
        this.handler = handler;
    }

    @Override
    public void load() {
        ApiClient api = new ApiClient();
        ApiClient.RequestParams params = new ApiClient.RequestParams();
        // No parameters are sent; request kind 1 is used, as for the list loads.
        api.sendRequest(1, ApiUrls.getTerminalShowUrl(), params, new ResponseListener() {
            @Override
            public void onSuccess(String result) {
                Gson parser = new Gson();
                try {
                    response = parser.fromJson(result, OrderDetailResponse.class);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (response.getStatus() == 200) {
                                if (listener != null) {
                                    listener.onResult(response);
                                }
                            }
                        }
                    });
                } catch (Exception e) {
                    // Parse failures are printed only; the listener is not told.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Exception error, String content) {
                try {
                    // The failure path posts an empty Runnable, so nothing reaches the listener
                    // when the request fails.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
    }
}

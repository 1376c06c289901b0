/*
 * Fetches an order-status response and hands the outcome to a FailedOrdersContract.LoadCallback.
 * request() creates a new ApiClient for each call and sends the request to
 * ApiUrls.getFailOrderUrl(). The listener parses the JSON body with Gson and posts every outcome
 * to the supplied Handler. Status 200 with a non-empty failed list goes to onFailedOrders, status
 * 200 with an empty failed list goes to onEmpty, and any other status or a transport failure goes
 * to onError with a message.
 */
package com.dorrorel.dinner_distribution.index.fragment;

import android.os.Handler;

import com.dorrorel.dinner_distribution.model.OrderStatusResponse;
import com.dorrorel.dinner_distribution.net.ApiClient;
import com.dorrorel.dinner_distribution.net.ResponseListener;
import com.dorrorel.dinner_distribution.tools.ApiUrls;

import com.google.gson.Gson;

public class FailedOrdersPresenterImpl implements FailedOrdersContract.Loader {

    private Handler handler;
    /**
     * Used directly by the posted runnables with no null check, so it has to remain set until the
     * response is delivered.
     */
    public FailedOrdersContract.LoadCallback view;

    public FailedOrdersPresenterImpl(final FailedOrdersContract.LoadCallback view, final Handler handler){

        this.view = view;
        this.handler = handler;

    }

    @Override
    public void request() {

        ApiClient client = new ApiClient();
        ApiClient.RequestParams params = new ApiClient.RequestParams();

        client.sendRequest(1, ApiUrls.getFailOrderUrl(), params, new ResponseListener() {
            @Override
            public void onSuccess(final String responseString) {
                Gson parser = new Gson();
                // Gson parsing happens before the post, on the listener's thread, and the parsed
                // object is captured by the runnable.
                final OrderStatusResponse result = parser.fromJson(responseString, OrderStatusResponse.class);

                // Callbacks run on the handler's thread.
                FailedOrdersPresenterImpl.this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only the failed list is checked for emptiness. For example, status 200
                        // with 2 failed entries calls onFailedOrders with the full response, and
                        // status 200 with 0 entries calls onEmpty.
                        if(result.getStatus() == 200) {
                            if(result.getData().getFailed().size() > 0) {
                                FailedOrdersPresenterImpl.this.view.onFailedOrders(result);
                            } else {
                                FailedOrdersPresenterImpl.this.view.onEmpty();
                            }
                        }
                        else {
                            FailedOrdersPresenterImpl.this.view.onError(result.getMsg());
                        }
                    }
                });
            }

            @Override
            public void onFailure(Exception e, final String errorMessage) {
                // Network-level failures are reported through the same onError path as a non-200
                // status, carrying the listener's message text.
                FailedOrdersPresenterImpl.this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        FailedOrdersPresenterImpl.this.view.onError(errorMessage);
                    }
                });
            }
        });
    }
}

/*
 * Fetches an order-status response and hands the outcome to a BackOrdersContract.LoadCallback.
 * request() builds a new ApiClient for each call and sends the request to
 * ApiUrls.getFailOrderUrl(). The listener parses the body with Gson and posts the outcome to the
 * supplied Handler, so the view is always called on that handler's thread. Status 200 with a
 * non-empty back list goes to onBackOrders, status 200 with an empty back list goes to onEmpty,
 * and any other status or a transport failure goes to onError.
 */
package com.dorrorel.dinner_distribution.index.fragment;

import android.os.Handler;

import com.dorrorel.dinner_distribution.model.OrderStatusResponse;
import com.dorrorel.dinner_distribution.net.ApiClient;
import com.dorrorel.dinner_distribution.net.ResponseListener;
import com.dorrorel.dinner_distribution.tools.ApiUrls;

import com.google.gson.Gson;

public class BackOrdersPresenterImpl implements BackOrdersContract.Loader {

    private Handler handler;
    /**
     * The posted runnables dereference this without a null check, so it has to stay non-null while
     * a request is in flight.
     */
    public BackOrdersContract.LoadCallback view;

    public BackOrdersPresenterImpl(final BackOrdersContract.LoadCallback view, final Handler handler){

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
                // Parsing runs on whatever thread the listener is called on; only the view calls
                // below are moved to the handler.
                final OrderStatusResponse result = parser.fromJson(responseString, OrderStatusResponse.class);

                BackOrdersPresenterImpl.this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only the back list decides between data and empty, but the whole
                        // response is passed on. For example, status 200 with 0 back entries calls
                        // onEmpty, and status 200 with 3 entries calls onBackOrders.
                        if(result.getStatus() == 200) {
                            if(result.getData().getBack().size() > 0) {
                                BackOrdersPresenterImpl.this.view.onBackOrders(result);
                            } else {
                                BackOrdersPresenterImpl.this.view.onEmpty();
                            }
                        }
                        else {
                            BackOrdersPresenterImpl.this.view.onError(result.getMsg());
                        }
                    }
                });
            }

            @Override
            public void onFailure(Exception e, final String errorMessage) {
                // Transport failures pass the listener's message string to the view and drop the
                // exception object.
                BackOrdersPresenterImpl.this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        BackOrdersPresenterImpl.this.view.onError(errorMessage);
                    }
                });
            }
        });
    }
}

/*
 * Loads the order list by street and reports the result to a NewOrdersContract.LoadCallback.
 * request() sends the call through a new ApiClient. On success the body is parsed with Gson, kept
 * in the result field, and posted to the handler. Status 200 with data calls onOrdersLoaded,
 * status 200 with an empty data list calls onEmpty, and any other status calls onError. A parsing
 * exception or a transport failure is also posted as onError.
 */
package com.dorrorel.dinner_distribution.index.fragment;

import android.os.Handler;

import com.dorrorel.dinner_distribution.model.StoreListResponse;
import com.dorrorel.dinner_distribution.net.ApiClient;
import com.dorrorel.dinner_distribution.net.ResponseListener;
import com.dorrorel.dinner_distribution.tools.ApiUrls;

import com.google.gson.Gson;

public class NewOrdersPresenterImpl implements NewOrdersContract.Loader {

    private Handler handler;
    private NewOrdersContract.LoadCallback view;
    /**
     * Holds the last parsed response. It is assigned on the listener's thread before the post and
     * is not read by this class.
     */
    private StoreListResponse result;

    public NewOrdersPresenterImpl(final NewOrdersContract.LoadCallback view, final Handler handler){

        this.view = view;
        this.handler = handler;

    }

    @Override
    public void request() {

        ApiClient client = new ApiClient();
        ApiClient.RequestParams params = new ApiClient.RequestParams();

        client.sendRequest(1, ApiUrls.getOrderListByStreetUrl(), params, new ResponseListener() {
            @Override
            public void onSuccess(String responseString) {

                // Wrapping the parse means malformed JSON reaches the view as
                // onError(e.toString()) instead of an uncaught exception.
                try {
                    Gson parser = new Gson();
                    final StoreListResponse response = parser.fromJson(responseString, StoreListResponse.class);
                    NewOrdersPresenterImpl.this.result = response;

                    NewOrdersPresenterImpl.this.handler.post(new Runnable() {
                        @Override
                        public void run() {

                            // A null view makes the success path return silently; the error paths
                            // below have no such check.
                            if(NewOrdersPresenterImpl.this.view == null) {
                                return;
                            }

                            if(response.getStatus() == 200) {
                                // Emptiness is judged on the top-level data list. For example, 0
                                // entries calls onEmpty and 4 entries calls onOrdersLoaded.
                                if(response.getData().size() > 0) {
                                    NewOrdersPresenterImpl.this.view.onOrdersLoaded(response);
                                } else {
                                    NewOrdersPresenterImpl.this.view.onEmpty();
                                }
                            }
                            else {
                                NewOrdersPresenterImpl.this.view.onError(response.getMsg());
                            }
                        }
                    });
                }
                catch(final Exception e) {
                    NewOrdersPresenterImpl.this.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            NewOrdersPresenterImpl.this.view.onError(e.toString());
                        }
                    });
                }
            }

            @Override
            public void onFailure(Exception e, final String errorMessage) {
                // Failures are posted to the same handler, so every callback arrives on one
                // thread.
                NewOrdersPresenterImpl.this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        NewOrdersPresenterImpl.this.view.onError(errorMessage);
                    }
                });
            }
        });
    }
}

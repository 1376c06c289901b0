/*
 * Loads the first page of the street order list, up to 50 entries, and reports it to a
 * ListCallback. load() sends the request, parses the reply with Gson and posts a Runnable that
 * picks onLoaded, onEmpty or onError. Parse errors and transport errors are also delivered through
 * handler.post, so the listener is only called on the handler's thread.
 */
package com.dorrorel.dinner_distribution.admin;

import android.os.Handler;

import com.dorrorel.dinner_distribution.model.StoreListResponse;
import com.dorrorel.dinner_distribution.net.ApiClient;
import com.dorrorel.dinner_distribution.net.ResponseListener;
import com.dorrorel.dinner_distribution.tools.ApiUrls;
import com.google.gson.Gson;

public class ListPresenter implements ListCallbacks.ListLoader {

    private ListCallbacks.ListCallback listener;

    private Handler handler;

    public ListPresenter(ListCallbacks.ListCallback listener, Handler handler) {
        this.listener = listener;
        this.handler = handler;
    }

    @Override
    public void load() {
        ApiClient api = new ApiClient();
        ApiClient.RequestParams params = new ApiClient.RequestParams();
        // Only page 1 is ever requested, so at most the first 50 entries are fetched and later
        // pages are never asked for.
        params.putParam("page", 1);
        params .putParam("limit", 50);
        api.sendRequest(1, ApiUrls.getOrderListByStreetUrl(), params, new ResponseListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    Gson parser = new Gson();
                    final StoreListResponse response = parser.fromJson(result, StoreListResponse.class);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (response.getStatus() == 200) {
                                // Here getData() is the list itself rather than a page object with
                                // items. For example, size 4 goes to onLoaded and size 0 goes to
                                // onEmpty.
                                if (response.getData().size() > 0) {
                                    listener.onLoaded(response);
                                } else {
                                    listener.onEmpty();
                                }
                            } else {
                                listener.onError(response.getMsg());
                            }
                        }
                    });
                } catch (Exception e) {
                    // A Gson failure posts e.toString(), which gives the exception class name and
                    // its message as the error text.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(e.toString());
                        }
                    });
                }
            }

            @Override
            public void onFailure(Exception error, String content) {

                // A transport failure passes content to onError; the Exception itself is not
                // forwarded.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(content);
                    }
                });
            }
        });
    }
}

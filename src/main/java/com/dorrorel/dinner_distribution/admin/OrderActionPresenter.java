/*
 * Loads the first page of pending orders, five at a time, and confirms a single order, reporting
 * each result to an ActionCallback through the handler. Each method builds a fresh ApiClient
 * request, parses the reply with Gson inside the listener and posts a Runnable that chooses the
 * callback method. Load outcomes use onLoaded, onEmpty or onLoadError, and confirm outcomes use
 * onActionDone or onActionError. confirmOrder does not reload the list, so a caller that wants
 * fresh data after a confirm must call load() itself.
 */
package com.dorrorel.dinner_distribution.admin;

import android.os.Handler;

import com.dorrorel.dinner_distribution.model.BaseResponse;
import com.dorrorel.dinner_distribution.model.OrderPageResponse;
import com.dorrorel.dinner_distribution.net.ApiClient;
import com.dorrorel.dinner_distribution.net.ResponseListener;
import com.dorrorel.dinner_distribution.tools.ApiUrls;
import com.google.gson.Gson;

/**
 * Each reply is parsed into its own local, so requests in flight cannot overwrite each other's
 * result.
 */
public class OrderActionPresenter implements OrderActionContract.ActionLoader {

    /**
     * Receives every outcome, and is only invoked from Runnables posted to handler.
     */
    private OrderActionContract.ActionCallback callback;

    /**
     * The Handler whose thread runs every callback invocation.
     */
    private Handler handler;

    public OrderActionPresenter(OrderActionContract.ActionCallback callback, Handler handler) {
        this.callback = callback;
        this.handler = handler;
    }

    @Override
    public void confirmOrder(int orderId) {
        ApiClient api = new ApiClient();
        ApiClient.RequestParams params = new ApiClient.RequestParams();
        // Uses the same endpoint and request kind 2 as DistributionPresenter.confirmDistribution;
        // only order_id is sent.
        params.putParam("order_id", orderId);
        api.sendRequest(2, ApiUrls.getTakeOrderUrl(), params, new ResponseListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    Gson parser = new Gson();
                    // Invalid JSON makes fromJson throw, and the catch below reports it through
                    // onActionError.
                    final BaseResponse actionResponse = parser.fromJson(result, BaseResponse.class);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Status 200 means the confirm succeeded; any other status forwards
                            // the server's msg as an action error.
                            if (actionResponse.getStatus() == 200) {
                                callback.onActionDone();
                            } else {
                                callback.onActionError(actionResponse.getMsg());
                            }
                        }
                    });
                } catch (Exception e) {
                    // e is effectively final, so the Runnable can capture it.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onActionError(e.toString());
                        }
                    });
                }
            }

            @Override
            public void onFailure(Exception error, String content) {
                // Transport failures report content, not the exception, as the action error text.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onActionError(content);
                    }
                });
            }
        });

    }

    @Override
    public void load() {
        ApiClient api = new ApiClient();
        ApiClient.RequestParams params = new ApiClient.RequestParams();
        // With limit 5 and page 1, only the first five orders are requested; any pending orders
        // beyond that are never fetched by this presenter.
        params.putParam("limit", 5);
        params.putParam("page", 1);
        api.sendRequest(1, ApiUrls.getOrderListUrl(), params, new ResponseListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    Gson parser = new Gson();

                    // A parse failure jumps to the catch below, which reports it through
                    // onLoadError.
                    final OrderPageResponse orderListResponse = parser.fromJson(result, OrderPageResponse.class);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (orderListResponse.getStatus() == 200) {
                                // Items are counted on the page object. For example, 5 items go to
                                // onLoaded and 0 items go to onEmpty.
                                if (orderListResponse.getData().getItems().size() > 0) {
                                    callback.onLoaded(orderListResponse);
                                } else {
                                    callback.onEmpty();
                                }



                            } else {
                                // Non-200 statuses pass the server message through onLoadError.
                                callback.onLoadError(orderListResponse.getMsg());
                            }
                        }
                    });
                } catch (Exception e) {
                    // Parse errors are posted too, so load errors always arrive on the handler's
                    // thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onLoadError(e.toString());
                        }
                    });
                }
            }

            @Override
            public void onFailure(Exception error, String content) {

                // Transport failure forwards content as the load error; the Exception is dropped.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onLoadError(content);
                    }
                });
            }
        });
    }
}

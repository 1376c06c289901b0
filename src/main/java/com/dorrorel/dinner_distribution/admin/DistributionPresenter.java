/*
 * Fetches an admin's dispatch list and confirms taking an order, reporting each outcome to a
 * DistributionCallback through Runnables posted to the handler. Both methods take the same path:
 * build fresh ApiClient params, send the request, parse the JSON with Gson inside the listener,
 * then post a Runnable that picks the callback method by status and item count. List calls report
 * through onLoaded, onEmpty or onLoadError, and confirm calls through onActionDone or
 * onActionError. The presenter keeps no state between calls beyond the callback and the handler.
 */
package com.dorrorel.dinner_distribution.admin;

import android.os.Handler;

import com.dorrorel.dinner_distribution.model.BaseResponse;
import com.dorrorel.dinner_distribution.model.OrderDispatchResponse;
import com.dorrorel.dinner_distribution.net.ApiClient;
import com.dorrorel.dinner_distribution.net.ResponseListener;
import com.dorrorel.dinner_distribution.tools.ApiUrls;
import com.google.gson.Gson;

/**
 * Works like OrderActionPresenter: each list and action result is parsed into its own local and
 * delivered on the handler's thread.
 */
public class DistributionPresenter implements DistributionContract.DistributionLoader {

    /**
     * Receives every outcome, and is only invoked from Runnables posted to handler.
     */
    private DistributionContract.DistributionCallback callback;

    /**
     * Decides which thread the callback runs on; a Handler bound to the main looper lets the
     * callback update views directly.
     */
    private Handler handler;

    public DistributionPresenter(DistributionContract.DistributionCallback callback, Handler handler) {
        this.callback = callback;
        this.handler = handler;
    }

    @Override
    public void confirmDistribution(int orderId) {
        // A new client and parameter set are built for each call, and the order id is the only
        // parameter sent.
        ApiClient api = new ApiClient();
        ApiClient.RequestParams params = new ApiClient.RequestParams();
        params.putParam("order_id", orderId);
        // The first argument selects the request kind in ApiClient; confirm passes 2, where the
        // list load passes 1.
        api.sendRequest(2, ApiUrls.getTakeOrderUrl(), params, new ResponseListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    Gson parser = new Gson();
                    // A body that is not valid JSON makes fromJson throw, which lands in the catch
                    // below and is reported as an action error carrying the exception text.
                    final BaseResponse actionResponse = parser.fromJson(result, BaseResponse.class);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Only status 200 counts as success; any other status passes the
                            // server's msg to onActionError.
                            if (actionResponse.getStatus() == 200) {
                                callback.onActionDone();
                            } else {
                                callback.onActionError(actionResponse.getMsg());
                            }
                        }
                    });

                } catch (Exception e) {
                    // e is effectively final, which is what lets the anonymous Runnable capture
                    // it.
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

                // Transport failures report the content string rather than the exception, so the
                // callback sees whatever text ApiClient passed.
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
    public void loadDistributions(int adminId) {
        ApiClient api = new ApiClient();
        ApiClient.RequestParams params = new ApiClient.RequestParams();
        params.putParam("admin_id", adminId);
        // The admin id is the only parameter, sent with request kind 1, as in the other list
        // loads.
        api.sendRequest(1, ApiUrls.getAdminOrderListUrl(),
                params, new ResponseListener() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            Gson parser = new Gson();
                            final OrderDispatchResponse distributionListResponse = parser.fromJson(result, OrderDispatchResponse.class);

                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (distributionListResponse.getStatus() == 200) {
                                        // A 200 reply is split further. For example, 3 items go to
                                        // onLoaded with the whole response, and 0 items go to
                                        // onEmpty.
                                        if (distributionListResponse.getData().getItems().size() > 0) {
                                            callback.onLoaded(distributionListResponse);
                                        } else {
                                            callback.onEmpty();
                                        }
                                    } else {
                                        // Non-200 statuses surface the server message through
                                        // onLoadError, which is kept apart from the action error
                                        // path.
                                        callback.onLoadError(distributionListResponse.getMsg());
                                    }
                                }
                            });

                        } catch (Exception e) {
                            // Parse failures are posted as well, so load errors also reach the
                            // callback on the handler's thread.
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

                        // On transport failure only content is forwarded; the Exception itself is
                        // dropped.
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

/*
 * Sends the order detail request and the three state-changing requests through a new ApiClient on
 * each call, parses each JSON reply with Gson, and reports to the OrderView by posting to the
 * Handler given at construction, so view callbacks run on that handler's thread. A reply counts as
 * success only when it parses to a non-null object with status 200. Detail results go to
 * onOrderLoaded or onActionFailed, while complete, cancel and return results go to onActionResult
 * or onLoadFailed.
 */
package com.dorrorel.dinner_distribution.orders;

import android.os.Handler;

import com.dorrorel.dinner_distribution.model.BaseResponse;
import com.dorrorel.dinner_distribution.model.OrderDetailResponse3;
import com.dorrorel.dinner_distribution.net.ApiClient;
import com.dorrorel.dinner_distribution.net.ResponseListener;
import com.dorrorel.dinner_distribution.tools.ApiUrls;

import com.google.gson.Gson;

public class OrderPresenterImpl implements OrderContract.OrderPresenter {

    public OrderContract.OrderView view;

    /**
     * The handler decides which thread runs the view callbacks; the activity passes one created on
     * its main thread in onCreate.
     */
    public OrderPresenterImpl(OrderContract.OrderView view, Handler handler) {
        this.view = view;
        this.handler = handler;
    }

    private OrderDetailResponse3 orderData;

    private BaseResponse actionResponse;

    private Handler handler;

    @Override
    public void loadOrderDetail(int orderId) {
        ApiClient client = new ApiClient();
        ApiClient.RequestParams params = new ApiClient.RequestParams();
        params.putParam("order_id", orderId);
        client.sendRequest(
                1,
                ApiUrls.getOrderDetailUrl(),
                params,
                new ResponseListener() {
                    @Override
                    public void onSuccess(String response) {

                        // Parsing runs inside the response callback before posting, so only the
                        // finished result is handed to the handler's thread.
                        Gson jsonParser = new Gson();
                        final OrderDetailResponse3 result = jsonParser.fromJson(
                                response,
                                OrderDetailResponse3.class);
                        orderData = result;
                        handler.post(() -> {
                            if (result != null && result.getStatus() == 200) {
                                view.onOrderLoaded(result);
                            } else {
                                view.onActionFailed(result != null ? result
                                        .getMsg() : null);
                            }

                        });

                    }

                    @Override
                    public void onFailure(Exception e, String errorMsg) {
                        // Network failures also go to onActionFailed and carry ApiClient's
                        // errorMsg.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                view.onActionFailed(errorMsg);
                            }
                        });
                    }
                }

        );
    }

    @Override
    public void completeOrder(int orderId) {
        // Zeros fail the latitude > 0.1 test, so this request carries only order_id.
        completeOrderAt( orderId,0.0, 0.0, 0f);
    }



    @Override
    public void completeOrderAt(int orderId,double latitude, double longitude, float accuracy) {
        ApiClient client = new ApiClient();
        ApiClient.RequestParams params = new ApiClient.RequestParams();
        params.putParam("order_id", orderId);
        // the location is only sent once a fix is known
        if(latitude>0.1){
            params.putParam("lat", latitude);
            params.putParam("lng",longitude);
            params.putParam("accuracy",accuracy);
        }
        client.sendRequest(
                2,
                ApiUrls.getChangeOrderStateUrl(),
                params,
                new ResponseListener() {
                    @Override
                    public void onSuccess(String response) {
                        // The try wraps the parsing, so malformed JSON reaches onLoadFailed with
                        // the exception text instead of escaping the callback.
                        try {
                            Gson jsonParser = new Gson();
                            final BaseResponse result = jsonParser.fromJson(
                                    response,
                                    BaseResponse.class);
                            actionResponse = result;
                            handler.post(new Runnable() {

                                @Override
                                public void run() {
                                    if (result != null && result.getStatus() == 200) {
                                        view.onActionResult(false);
                                    } else {
                                        view.onLoadFailed(result != null ? result.getMsg() : null);
                                    }

                                }
                            });
                        } catch (final Exception e) {
                            handler.post(new Runnable() {

                                @Override
                                public void run() {
                                    // e.toString() gives the exception's class name followed by
                                    // its message.
                                    view.onLoadFailed(e.toString());
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(Exception e, final String errorMsg) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                view.onLoadFailed(errorMsg);
                            }
                        });
                    }
                }

        );
    }



    @Override
    public void cancelOrder(int orderId, int reasonId) {
        ApiClient client = new ApiClient();
        ApiClient.RequestParams params = new ApiClient.RequestParams();
        params.putParam("order_id", orderId);
        params.putParam("reason_id", reasonId);
        client.sendRequest(
                2,
                ApiUrls.getFailOrderUrl(),
                params,
                new ResponseListener() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            Gson jsonParser = new Gson();
                            final BaseResponse result = jsonParser.fromJson(
                                    response,
                                    BaseResponse.class);
                            actionResponse = result;
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (result != null && result.getStatus() == 200) {
                                        view.onActionResult(false);
                                    } else {
                                        view.onLoadFailed(result != null ? result.getMsg() : null);
                                    }
                                }
                            });
                        } catch (final Exception e) {
                            handler.post(new Runnable() {

                                @Override
                                public void run() {
                                    view.onLoadFailed(e.toString());
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(Exception e, final String errorMsg) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                view.onLoadFailed(errorMsg);
                            }
                        });
                    }
                }

        );
    }

    @Override
    public void returnOrder(int orderId, int reasonId) {
        ApiClient client = new ApiClient();
        ApiClient.RequestParams params = new ApiClient.RequestParams();
        params.putParam("order_id", orderId);
        params.putParam("reason_id", reasonId);
        client.sendRequest(
                2,
                ApiUrls.getBackOrderUrl(),
                params,
                new ResponseListener() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            Gson jsonParser = new Gson();
                            final BaseResponse result = jsonParser.fromJson(
                                    response,
                                    BaseResponse.class);
                            actionResponse = result;
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (result != null && result.getStatus() == 200) {
                                        view.onActionResult(true);
                                    } else {
                                        view.onLoadFailed(result != null ? result.getMsg() : null);
                                    }
                                }
                            });
                        } catch (final Exception e) {
                            handler.post(new Runnable() {

                                @Override
                                public void run() {
                                    view.onLoadFailed(e.toString());
                                }
                            });
                        }
                    }

                    @Override
                    public void onFailure(Exception e, final String errorMsg) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                view.onLoadFailed(errorMsg);
                            }
                        });
                    }
                }

        );
    }
}

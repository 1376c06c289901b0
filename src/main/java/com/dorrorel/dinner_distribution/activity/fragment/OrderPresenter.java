/*
 * Builds the requests for the courier's order list and for the three order actions, sends them
 * through ApiClient and turns each JSON reply into one call on the view. The three actions differ
 * only in URL and parameters and all go through sendAction: status 200 leads to showActionSuccess,
 * and any other status leads to showActionError with the server's msg. The view and the handler
 * are set once at construction and shared by every callback.
 */
package com.dorrorel.dinner_distribution.activity.fragment;

import android.os.Handler;

import com.dorrorel.dinner_distribution.model.BaseResponse;
import com.dorrorel.dinner_distribution.model.OrderListResponse;
import com.dorrorel.dinner_distribution.net.ApiClient;
import com.dorrorel.dinner_distribution.net.ResponseListener;
import com.dorrorel.dinner_distribution.tools.ApiUrls;
import com.dorrorel.dinner_distribution.util.ErrorMessages;

import com.google.gson.Gson;

/**
 * Loads the courier's own orders and sends the confirm, return and fail actions. Every view call
 * is posted through the handler given by the caller.
 */
public class OrderPresenter implements OrderContracts.Presenter {

    /**
     * Every result reaches the view through a runnable posted on handler, so view methods run on
     * the handler's thread, not on the thread that calls the listener.
     */
    private OrderContracts.View2 view;
    private Handler handler;

    public OrderPresenter(OrderContracts.View2 view, Handler handler) {
        this.view = view;
        this.handler = handler;
    }

    /**
     * Status 200 with items shows the list, status 200 without items the empty state, any other
     * status or a failure the error.
     */
    @Override
    public void loadNetData() {
        // No parameters are added, so the request carries only what getMyOrderListUrl builds.
        ApiClient client = new ApiClient();
        ApiClient.RequestParams params = new ApiClient.RequestParams();
        client.sendRequest(1, ApiUrls.getMyOrderListUrl(), params, new ResponseListener() {
            @Override
            public void onSuccess(String body) {
                try {
                    // Parsing runs on the listener's thread; a body Gson cannot read throws here
                    // and reaches the view as the unknown-error text, not as the raw exception.
                    final OrderListResponse orders = new Gson().fromJson(body, OrderListResponse.class);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (orders.getStatus() == 200) {
                                // Null data, null items and an empty list all count as empty:
                                // status 200 with items [] calls showEmptyOrders, while one item
                                // calls showOrders.
                                if (orders.getData() != null && orders.getData().getItems() != null
                                        && orders.getData().getItems().size() > 0) {
                                    view.showOrders(orders);
                                } else {
                                    view.showEmptyOrders(orders);
                                }
                            } else {
                                view.showFetchError(orders.getMsg());
                            }
                        }
                    });
                } catch (Exception e) {
                    postFetchError(ErrorMessages.getUnknownErrorText());
                }
            }

            @Override
            public void onFailure(Exception e, String msg) {
                // A transport failure hands ApiClient's own message straight to the view.
                postFetchError(msg);
            }
        });
    }

    @Override
    public void confirmOrder(int orderId, double latitude, double longitude, float accuracy) {
        ApiClient.RequestParams params = new ApiClient.RequestParams();
        params.putParam("order_id", orderId);
        // the location is only sent once a fix is known
        if (latitude > 0.1) {
            params.putParam("lat", latitude);
            params.putParam("lng", longitude);
            params.putParam("accuracy", accuracy);
        }
        sendAction(ApiUrls.getChangeOrderStateUrl(), params);
    }

    /**
     * refuseOrder and cancelOrder send the same order_id and reason_id parameters; only the URL,
     * back versus fail, tells them apart.
     */
    @Override
    public void refuseOrder(int orderId, int reasonId) {
        ApiClient.RequestParams params = new ApiClient.RequestParams();
        params.putParam("order_id", orderId);
        params.putParam("reason_id", reasonId);
        sendAction(ApiUrls.getBackOrderUrl(), params);
    }

    @Override
    public void cancelOrder(int orderId, int reasonId) {
        ApiClient.RequestParams params = new ApiClient.RequestParams();
        params.putParam("order_id", orderId);
        params.putParam("reason_id", reasonId);
        sendAction(ApiUrls.getFailOrderUrl(), params);
    }

    /**
     * Shared by the three actions. The reply is parsed as BaseResponse; status 200 maps to
     * showActionSuccess, and other statuses, unreadable bodies and transport failures map to
     * showActionError.
     */
    private void sendAction(String url, ApiClient.RequestParams params) {
        new ApiClient().sendRequest(2, url, params, new ResponseListener() {
            @Override
            public void onSuccess(String body) {
                try {
                    final BaseResponse result = new Gson().fromJson(body, BaseResponse.class);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (result.getStatus() == 200) {
                                view.showActionSuccess(result.getMsg());
                            } else {
                                view.showActionError(result.getMsg());
                            }
                        }
                    });
                } catch (Exception e) {
                    postActionError(ErrorMessages.getUnknownErrorText());
                }
            }

            @Override
            public void onFailure(Exception e, String msg) {
                postActionError(msg);
            }
        });
    }

    /**
     * Fetch errors and action errors go to separate view methods, so the view can tell a failed
     * load from a failed action.
     */
    private void postFetchError(final String msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                view.showFetchError(msg);
            }
        });
    }

    private void postActionError(final String msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                view.showActionError(msg);
            }
        });
    }
}

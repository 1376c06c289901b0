/*
 * Fetches the courier's finished orders with an empty parameter set and sorts the JSON reply into
 * one of three callbacks on the result view. It follows OrderPresenter.loadNetData step for step,
 * with OrderStatsResponse in place of OrderListResponse; view and handler are set once at
 * construction.
 */
package com.dorrorel.dinner_distribution.activity.fragment;

import android.os.Handler;

import com.dorrorel.dinner_distribution.model.OrderStatsResponse;
import com.dorrorel.dinner_distribution.net.ApiClient;
import com.dorrorel.dinner_distribution.net.ResponseListener;
import com.dorrorel.dinner_distribution.tools.ApiUrls;
import com.dorrorel.dinner_distribution.util.ErrorMessages;

import com.google.gson.Gson;

/**
 * Loads the courier's finished orders. onConfirm starts a load; the result goes to onSuccess
 * (orders), onUpdate (none) or onError, posted through the caller's handler.
 */
public class SuccessPresenter implements OrderCallbacks.ConfirmListener {

    private OrderCallbacks.OrderResultCallback view;
    private Handler handler;

    public SuccessPresenter(OrderCallbacks.OrderResultCallback view, Handler handler) {
        this.view = view;
        this.handler = handler;
    }

    @Override
    public void onConfirm() {
        ApiClient client = new ApiClient();
        ApiClient.RequestParams params = new ApiClient.RequestParams();
        client.sendRequest(1, ApiUrls.getFinishedOrderUrl(), params, new ResponseListener() {
            @Override
            public void onSuccess(String body) {
                try {
                    final OrderStatsResponse result = new Gson().fromJson(body, OrderStatsResponse.class);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (result.getStatus() == 200) {
                                // Status 200 with a non-empty items list calls onSuccess. Status
                                // 200 with null data, null items or zero items calls onUpdate. A
                                // status of 401, for example, calls onError with the server msg.
                                if (result.getData() != null && result.getData().getItems() != null
                                        && result.getData().getItems().size() > 0) {
                                    view.onSuccess(result);
                                } else {
                                    view.onUpdate(result);
                                }
                            } else {
                                view.onError(result.getMsg());
                            }
                        }
                    });
                } catch (Exception e) {
                    // A body Gson cannot parse ends in onError with the unknown-error text, just
                    // as a transport failure ends in onError with ApiClient's message.
                    postError(ErrorMessages.getUnknownErrorText());
                }
            }

            @Override
            public void onFailure(Exception e, String msg) {
                postError(msg);
            }
        });
    }

    /**
     * Posted on handler so that onError runs on the same thread as onSuccess and onUpdate.
     */
    private void postError(final String msg) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                view.onError(msg);
            }
        });
    }
}

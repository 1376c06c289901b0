/*
 * Loads one day's checkout data through ApiClient, parses the JSON reply with Gson into
 * CheckoutResponse, and passes the outcome to the view. The success and failure callbacks both
 * post their work to the Handler given at construction, so the view methods run on that Handler's
 * thread rather than on the thread that delivers the network callback. Each callback leads to one
 * call on the view: showCheckout for a non-empty successful result, or showError otherwise.
 */
package com.dorrorel.dinner_distribution.checkout;

import android.os.Handler;

import com.dorrorel.dinner_distribution.model.CheckoutResponse;
import com.dorrorel.dinner_distribution.net.ApiClient;
import com.dorrorel.dinner_distribution.net.ResponseListener;
import com.dorrorel.dinner_distribution.tools.ApiUrls;
import com.dorrorel.dinner_distribution.tools.DebugLog;

import com.google.gson.Gson;

public class CheckoutPresenterImpl implements CheckoutContract.CheckoutPresenter {
    public CheckoutContract.CheckoutView view;
    /**
     * Thread on which all view callbacks are delivered; supplied by the view when it creates this
     * presenter.
     */
    private Handler handler;

    public CheckoutPresenterImpl(CheckoutContract.CheckoutView view, Handler handler) {
        this.view = view;
        this.handler = handler;
    }

    @Override
    public void loadCheckout(final String startDate) {
        // A new ApiClient is created for each call, and the date string is sent under the
        // parameter name "date".
        ApiClient apiClient = new ApiClient();
        ApiClient.RequestParams requestParams = new ApiClient.RequestParams();
        requestParams.putParam("date", startDate);
        apiClient.sendRequest(1, ApiUrls.getCheckOutUrl(), requestParams, new ResponseListener() {
            @Override
            public void onSuccess(String str) {
                Gson parser = new Gson();
                // Parsing happens on the callback thread before posting; only the view calls are
                // moved to the handler.
                final CheckoutResponse response = parser.fromJson(str, CheckoutResponse.class);
                DebugLog.logEvent(str + "----str");
                handler.post(new Runnable() {//检查返回数据
                    @Override
                    public void run() {
                        // A status of 200 with at least one item goes to showCheckout. A status of
                        // 200 with an empty item list, or any other status, goes to showError with
                        // the server message.
                        if (response.getStatus() == 200) {
                            if (response.getData().getItems().size() > 0) {
                                view.showCheckout(response);
                            } else {
                                view.showError(response.getMsg());
                            }
                        } else {
                            view.showError(response.getMsg());
                        }
                    }
                });
            }

            @Override
            public void onFailure(Exception e, final String failureMsg) {//访问失败
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        view.showError(failureMsg);
                    }
                });
            }
        });
    }
}

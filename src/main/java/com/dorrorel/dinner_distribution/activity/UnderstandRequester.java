/*
 * Sends an understand value and an id to the help understand endpoint and reports the outcome to a
 * UiCallbacks on a Handler the caller supplies. A successful reply is parsed into an
 * UnderstandResult: status 200 calls showSuccess, and any other status passes the result's message
 * to showError. A network failure passes the client's message to showError. HelpDetailActivity
 * creates one with itself as the callback and a main-thread Handler.
 */
package com.dorrorel.dinner_distribution.activity;

import android.os.Handler;

import com.dorrorel.dinner_distribution.model.UnderstandResult;
import com.dorrorel.dinner_distribution.net.ApiClient;
import com.dorrorel.dinner_distribution.net.ResponseListener;
import com.dorrorel.dinner_distribution.tools.ApiUrls;

public class UnderstandRequester implements ActivityCallbacks.UnderstandListener {
    /**
     * Public and not final, so it can be replaced; the posted Runnables read it when they run, not
     * when the request was sent.
     */
    public ActivityCallbacks.UiCallbacks callback;
    /**
     * Decides which thread runs the UI callbacks; HelpDetailActivity passes a Handler made on the
     * main thread.
     */
    private Handler handler;
    /**
     * Last parsed result, overwritten by each successful response on whatever thread the client
     * calls back on.
     */
    private UnderstandResult response;

    public UnderstandRequester(ActivityCallbacks.UiCallbacks callback, Handler handler) {
        this.callback = callback;
        this.handler = handler;
    }

    /**
     * Each call sends a new request with no queueing or deduplication, so two calls in a row
     * produce two requests and two callbacks.
     */
    public void onUnderstand(int understand, int id) {
        ApiClient client = new ApiClient();
        ApiClient.RequestParams params = new ApiClient.RequestParams();
        params.putParam("understand", understand);  // 注意参数名与API一致
        params.putParam("id",id);
        // 发送请求
        client.sendRequest(2, ApiUrls.getHelpUnderstandUrl(), params, new ResponseListener() {
            @Override
            public void onSuccess(final String response) {
                // 解析JSON响应并判断状态码
                com.google.gson.Gson gson = new com.google.gson.Gson();
                // The posted Runnable reads its own copy of this response, so each callback
                // reports the response of its own request.
                final UnderstandResult result = gson.fromJson(response, UnderstandResult.class);
                UnderstandRequester.this.response = result;

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result.getStatus() == 200) {
                            callback.showSuccess();     // 状态码为200表示成功
                        } else {
                            // 状态码非200，显示错误信息
                            callback.showError(result.getMsg());
                        }
                    }
                });
            }

            @Override
            public void onFailure(Exception e, final String message) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.showError(message);  // 在handler所在线程显示错误
                    }
                });
            }


        });
    }
}

/*
 * Loads one page of customer tips and hands the parsed result back on the thread that constructed
 * the loader. onIndex sends the page number through a new ApiClient. The network callback posts a
 * Runnable to the loader's Handler, and that Runnable parses the JSON with Gson into a
 * CustomerTipsResponse. The listener then receives onLoaded, or onError with the client's message.
 */
package com.dorrorel.dinner_distribution.activity;

import android.os.Handler;

import com.dorrorel.dinner_distribution.model.CustomerTipsResponse;
import com.dorrorel.dinner_distribution.net.ApiClient;
import com.dorrorel.dinner_distribution.net.ResponseListener;
import com.dorrorel.dinner_distribution.callback.LoadListeners;
import com.dorrorel.dinner_distribution.tools.ApiUrls;
import com.dorrorel.dinner_distribution.tools.StringAdapterFactory;

class ItemPageLoader implements LoadListeners.IndexListener {
    private final LoadListeners.LoadListener listener;
    private final Handler handler;

    /**
     * Must be constructed on a thread that has a Looper, because the no-argument Handler
     * constructor throws on a thread without one.
     */
    public ItemPageLoader(LoadListeners.LoadListener listener) {
        this.listener = listener;
        this.handler = new Handler(); // 绑定到创建线程的Looper
    }

    @Override
    public void onIndex(int pageCode) {
        // Each call builds a fresh client and parameter set and keeps no record of earlier calls,
        // so the listener may receive results for several pages.
        ApiClient client = new ApiClient();
        ApiClient.RequestParams params = new ApiClient.RequestParams();
        params.putParam("page", pageCode);

        client.sendRequest(1, ApiUrls.getCommentTipUrl(), params, new ResponseListener() {
            @Override
            public void onSuccess(final String response) {
                // 在handler所在线程解析数据
                com.google.gson.Gson gson = (new com.google.gson.GsonBuilder()).serializeNulls()
                        .registerTypeAdapterFactory(new StringAdapterFactory())
                        .create();

                handler.post(() -> {
                    CustomerTipsResponse data = gson.fromJson(response, CustomerTipsResponse.class);
                    // 回调给监听者
                    listener.onLoaded(data);
                });
            }

            @Override
            public void onFailure(Exception e, final String errorMsg) {
                // 错误回调也在handler所在线程执行
                handler.post(() -> {
                    if (listener != null) {
                        listener.onError(errorMsg);
                    }
                });
            }
        });
    }
}

/*
 * Loads one page of the comment list for a page number and type, and delivers it on the thread
 * that built the loader. onPageChanged sends both values through a new ApiClient. The network
 * callback posts a Runnable to the loader's Handler, and that Runnable parses the JSON into a
 * CommentListBean. The listener then receives onSuccess, or onError with the client's message.
 */
package com.dorrorel.dinner_distribution.activity;

import android.os.Handler;

import com.dorrorel.dinner_distribution.model.CommentListBean;
import com.dorrorel.dinner_distribution.net.ApiClient;
import com.dorrorel.dinner_distribution.net.ResponseListener;
import com.dorrorel.dinner_distribution.tools.ApiUrls;
import com.dorrorel.dinner_distribution.tools.StringAdapterFactory;

public class PageLoader implements PageCallbacks.PageChangeListener {
    private final PageCallbacks.PageResultListener listener;
    private final Handler handler;

    /**
     * Must be constructed on a thread that has a Looper, because the no-argument Handler
     * constructor throws on a thread without one.
     */
    public PageLoader(PageCallbacks.PageResultListener listener) {
        this.listener = listener;
        this.handler = new Handler(); // 绑定到创建线程的Looper
    }

    @Override
    public void onPageChanged(int pageCode, int typeID) {
        // Each call creates its own client and parameters and keeps nothing from earlier calls, so
        // responses for several page and type pairs may each reach the listener.
        ApiClient client = new ApiClient();
        ApiClient.RequestParams params = new ApiClient.RequestParams();
        params.putParam("page", pageCode);
        params.putParam("type", typeID);

        client.sendRequest(1, ApiUrls.getCommentListUrl(), params, new ResponseListener() {
            @Override
            public void onSuccess(final String response) {
                // 在handler所在线程解析数据
                com.google.gson.Gson gson = (new com.google.gson.GsonBuilder()).serializeNulls()
                        .registerTypeAdapterFactory(new StringAdapterFactory())
                        .create();

                // The Gson instance built just above, with StringAdapterFactory registered, is
                // captured by this Runnable and used only here.
                handler.post(() -> {
                    CommentListBean data = gson.fromJson(response, CommentListBean.class);
                    // 回调给监听者
                    listener.onSuccess(data);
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

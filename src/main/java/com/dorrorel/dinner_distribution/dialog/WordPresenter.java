/*
 * Fetches a word list from the audio search URL when onRequest is called, parses the JSON reply
 * with Gson, and reports back through the DataListener. Each outcome is posted to the Handler
 * given at construction, so the listener is called on that handler's thread rather than the
 * network callback's.
 */
package com.dorrorel.dinner_distribution.dialog;

import android.os.Handler;

import com.dorrorel.dinner_distribution.model.WordsResponse;
import com.dorrorel.dinner_distribution.net.ApiClient;
import com.dorrorel.dinner_distribution.net.ResponseListener;
import com.dorrorel.dinner_distribution.tools.ApiUrls;

public class WordPresenter implements DialogListeners.RequestListener {

    public DialogListeners.DataListener listener;
    private WordsResponse result;
    private Handler handler;
    public WordPresenter(DialogListeners.DataListener listener, Handler handler) {
        this.listener = listener;
        this.handler=handler;
    }
    @Override
    public void onRequest() {
        ApiClient client = new ApiClient();
        ApiClient.RequestParams params = new ApiClient.RequestParams();
        client.sendRequest(1, ApiUrls.getAudioSearchUrl(), params, new ResponseListener() {
            @Override
            public void onSuccess(String success) {
                com.google.gson.Gson parser = new com.google.gson.Gson();
                final WordsResponse result = parser.fromJson(success, WordsResponse.class);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Success needs both status 200 and at least one word; a 200 with an empty
                        // list is reported as an error carrying the server's msg.
                        if (result.getStatus() == 200) {
                            if (result.getData().getWords().size() > 0) {
                                listener.onSuccess(result);
                            } else {
                                listener.onError(result.getMsg());
                            }
                        } else {
                            listener.onError(result.getMsg());
                        }
                    }
                });
            }
            @Override
            public void onFailure(Exception e, final String error) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(error);
                    }
                });
            }
        });

    }

}

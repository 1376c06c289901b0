/*
 * Groups the words-data callback, which WordPresenter fires with a response or error text, and the
 * request trigger that WordPresenter implements.
 */
package com.dorrorel.dinner_distribution.dialog;

import com.dorrorel.dinner_distribution.model.WordsResponse;

public interface DialogListeners {
    public interface DataListener {
        void onSuccess(WordsResponse response);
        void onError(String msg);
    }
    public interface RequestListener {
        void onRequest();
    }
}

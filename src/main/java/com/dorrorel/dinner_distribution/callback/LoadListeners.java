/*
 * Groups a load callback, which delivers a tips response or an error message, with an index
 * callback.
 */
package com.dorrorel.dinner_distribution.callback;

import com.dorrorel.dinner_distribution.model.CustomerTipsResponse;

public interface LoadListeners {
    public interface LoadListener {
        void onLoaded(CustomerTipsResponse response);
        void onError(String error);
    }
    public interface IndexListener {
        void onIndex(int index);
    }
}

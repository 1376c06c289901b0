/*
 * Declares the new-orders loader and its callback, which receives a StoreListResponse, an error
 * message, or an empty notice.
 */
package com.dorrorel.dinner_distribution.index.fragment;

import com.dorrorel.dinner_distribution.model.StoreListResponse;

public interface NewOrdersContract {
    public interface Loader {
        public void request();
    }

    public interface LoadCallback {
        public void onOrdersLoaded(StoreListResponse responseModel);

        public void onError(String errorMessage);

        public void onEmpty();
    }
}

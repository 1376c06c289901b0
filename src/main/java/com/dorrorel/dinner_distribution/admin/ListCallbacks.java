/*
 * Interfaces for the store list screen: ListLoader triggers a fetch, and ListCallback receives a
 * loaded, empty or error outcome.
 */
package com.dorrorel.dinner_distribution.admin;

import com.dorrorel.dinner_distribution.model.StoreListResponse;

public interface ListCallbacks {

    interface ListCallback {
        void onLoaded(StoreListResponse result);

        void onError(String msg);

        void onEmpty();
    }

    interface ListLoader {
        void load();
    }
}

/*
 * Two small interfaces: a Loader starts a detail fetch and a DetailCallback receives the parsed
 * detail response.
 */
package com.dorrorel.dinner_distribution.admin;

import com.dorrorel.dinner_distribution.model.OrderDetailResponse;

public interface AdminCallbacks {

    interface DetailCallback{
        void onResult(OrderDetailResponse result);
    }

    interface Loader{
        void load();
    }
}

/*
 * Callback pair that receives a loaded login response, or a base response with an error message.
 */
package com.dorrorel.dinner_distribution.activity;

import com.dorrorel.dinner_distribution.model.BaseResponse;
import com.dorrorel.dinner_distribution.model.LoginResponse;

public interface DetailCallbacks {
    void onDataLoaded(LoginResponse bean);

    void onResult(BaseResponse response, String errorMsg);
}

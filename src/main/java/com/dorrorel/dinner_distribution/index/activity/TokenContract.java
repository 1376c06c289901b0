/*
 * Defines a generic request channel and a token refresh. The presenter sends any request or a
 * refresh token. The view receives a parsed ApiResponse, refreshed SplashConfigData, or error
 * text.
 */
package com.dorrorel.dinner_distribution.index.activity;

import com.dorrorel.dinner_distribution.model.ApiResponse;
import com.dorrorel.dinner_distribution.model.SplashConfigData;
import com.dorrorel.dinner_distribution.net.ApiClient;

public interface TokenContract {
    interface View{
        public void showError(String text);
        public void onResponse(ApiResponse res);
        public void onTokenRefreshed(SplashConfigData configData);
    }

    interface Presenter{
        void refreshToken(String mRefreshToken);

        public void request(int method, String url, ApiClient.RequestParams params);
    }
}

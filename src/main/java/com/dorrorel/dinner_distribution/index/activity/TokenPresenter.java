/*
 * Runs arbitrary API requests and refresh-token exchanges, parsing bodies with Gson and posting
 * each outcome to the view through the handler. request() lets callers choose the method, URL and
 * parameters, and returns an ApiResponse through onResponse. refreshToken() sends fixed form
 * fields with sendRequestChecked and returns SplashConfigData through onTokenRefreshed. In both,
 * only status 200 reaches the success callback; other statuses, parse exceptions and transport
 * failures reach showError as text.
 */
package com.dorrorel.dinner_distribution.index.activity;

import android.os.Handler;

import com.dorrorel.dinner_distribution.model.ApiResponse;
import com.dorrorel.dinner_distribution.model.SplashConfigData;
import com.dorrorel.dinner_distribution.net.ApiClient;
import com.dorrorel.dinner_distribution.net.ResponseListener;
import com.dorrorel.dinner_distribution.tools.ApiUrls;

import com.google.gson.Gson;

public class TokenPresenter implements TokenContract.Presenter {
    TokenContract.View view;
    Handler handler;
    ApiResponse apiResponse;

    public TokenPresenter(TokenContract.View view,Handler handler){
        this.view=view;
        this.handler=handler;
    }

    /**
     * The parsed response is a final local, so each posted Runnable holds its own result even when
     * several requests overlap.
     */
    @Override
    public void request(int method, String url, ApiClient.RequestParams params) {
        ApiClient apiClient=new ApiClient();
        apiClient.sendRequest(method, url, params, new ResponseListener() {
            @Override
            public void onSuccess(String result) {
                try{
                    Gson jsonParser=new Gson();
                    final ApiResponse apiResponse=jsonParser.fromJson(result,ApiResponse.class);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Example: a body with status 401 calls showError with that body's msg
                            // instead of onResponse.
                            if(apiResponse.getStatus()==200)
                                view.onResponse(apiResponse);
                            else
                                view.showError(apiResponse.getMsg());
                        }
                    });
                }
                catch (final Exception ex){
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            view.showError(ex.toString());
                        }
                    });
                }
            }

            @Override
            public void onFailure(Exception ex, final String text) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        view.showError(text);
                    }
                });
            }
        });
    }

    @Override
    public void refreshToken(String mRefreshToken) {
        ApiClient apiClient=new ApiClient();
        ApiClient.RequestParams params=new ApiClient.RequestParams();
        // These four fields form an OAuth 2.0 refresh_token grant: the grant type, the client
        // credentials and the refresh token to exchange.
        params.putParam("grant_type","refresh_token");
        params.putParam("client_id","YOUR_CLIENT_ID");
        params.putParam("client_secret","YOUR_CLIENT_SECRET");
        params.putParam("refresh_token",mRefreshToken);
        apiClient.sendRequestChecked(false, 2,
                ApiUrls.getRefreshTokenUrl(), params, new ResponseListener() {
            @Override
            public void onSuccess(String result) {
                // Declared outside the try so it can be used after it; because the catch returns
                // early, splashConfig is always assigned when the success post runs.
                final SplashConfigData splashConfig;
                try{
                    Gson jsonParser=new Gson();
                    // As in request(), a parsing exception is reported to the view.
                    splashConfig=jsonParser.fromJson(result, SplashConfigData.class);
                }
                catch (final Exception ex){
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            view.showError(ex.toString());
                        }
                    });
                    return;
                }
                // Parsing and the status check are separate steps: a body that parses but has a
                // status other than 200 still reports the server's msg.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(splashConfig.getStatus()==200)
                            view.onTokenRefreshed(splashConfig);
                        else
                            view.showError(splashConfig.getMsg());
                    }
                });
            }

            @Override
            public void onFailure(Exception ex, final String text) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Transport failures pass only their text to the view; the exception
                        // itself is not forwarded.
                        view.showError(text);
                    }
                });
            }
        });
    }
}

/*
 * Drives a two-step login: requestCode asks the server to send a code to a mobile number, and
 * login exchanges that number and code for a LoginResponse. Each request uses a fresh ApiClient,
 * and each reply reaches the view by posting a Runnable to the Handler given at construction.
 * Status 200 leads to onCodeSent or onLoginSuccess; other statuses and transport failures go to
 * showError. The two methods share no state in the shown code, so the order of calls is left to
 * the view.
 */
package com.dorrorel.dinner_distribution.user;

import android.content.Context;
import android.os.Handler;

import com.dorrorel.dinner_distribution.model.LoginResponse;
import com.dorrorel.dinner_distribution.model.StatusResponse;
import com.dorrorel.dinner_distribution.net.ApiClient;
import com.dorrorel.dinner_distribution.net.ResponseListener;
import com.dorrorel.dinner_distribution.tools.ApiUrls;
import com.dorrorel.dinner_distribution.util.ErrorMessages;
import com.dorrorel.dinner_distribution.util.SystemConfig;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class LoginPresenter implements LoginContract.Presenter {
    /**
     * Replaced with every parsed login reply, including one whose status is not 200.
     */
    public LoginResponse tokenResponse;
    public LoginContract.View view;
    private StatusResponse response;
    private Context context;
    public Handler handler;
    private SystemConfig config;

    /**
     * Every view callback from this presenter runs on the thread of this handler's Looper.
     */
    public LoginPresenter(LoginContract.View view, Handler handler) {
        this.view = view;
        this.handler = handler;
    }

    /**
     * @callback {200: onCodeSent, 其他: showError}
     */
    @Override
    public void requestCode(String mobile) {
        ApiClient apiClient = new ApiClient();
        ApiClient.RequestParams params = new ApiClient.RequestParams();
        params.putParam("mobile", mobile);
        // Unlike login, this goes through sendRequest rather than sendRequestChecked.
        apiClient.sendRequest(2, ApiUrls.getSendCodeUrl(), params, new ResponseListener() {
            @Override
            public void onSuccess(String response) {
                Gson parser = new Gson();
                try {
                    // This field keeps the last code reply. Each Runnable reads its own parsed
                    // reply.
                    final StatusResponse status = parser.fromJson(response, StatusResponse.class);
                    LoginPresenter.this.response = status;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // For example status 200 calls onCodeSent, while status 422 with
                            // message "x" calls showError("x").
                            if (status.getStatus() == 200) {
                                view.onCodeSent();
                            } else {
                                view.showError(status.getMsg());
                            }
                        }
                    });
                } catch (JsonSyntaxException parseError) {
                    // A malformed code reply is only logged, so the view hears nothing; login
                    // handles the same case by showing a generic error.
                    parseError.printStackTrace();
                }
            }

            @Override
            public void onFailure(Exception error, String content) {
                try {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            view.showError(content);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public void login(String mobile, String code) {
        ApiClient apiClient = new ApiClient();
        ApiClient.RequestParams params = new ApiClient.RequestParams();
        // The mobile number is sent under the key name and the code under password, together with
        // fixed client_id, client_secret and grant_type values.
        params.putParam("name", mobile);
        params.putParam("password", code);
        params.putParam("client_id", "YOUR_CLIENT_ID");
        params.putParam("client_secret", "YOUR_CLIENT_SECRET");
        params.putParam("grant_type", "shipper");
        apiClient.sendRequestChecked(false, 2, ApiUrls.getLoginUrl(), params, new ResponseListener() {
            @Override
            public void onSuccess(String response) {
                Gson parser = new Gson();
                try {
                    final LoginResponse tokenResponse = parser.fromJson(response, LoginResponse.class);
                    // Stored before the status is checked, so the field also holds failed login
                    // replies.
                    LoginPresenter.this.tokenResponse = tokenResponse;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Only status 200 reaches onLoginSuccess, which receives the whole
                            // parsed reply; any other status shows its msg.
                            if (tokenResponse.getStatus() == 200) {
                                view.onLoginSuccess(tokenResponse);
                            } else {
                                view.showError(tokenResponse.getMsg());
                            }
                        }
                    });
                } catch (JsonSyntaxException parseError) {
                    parseError.printStackTrace();
                    // A reply that isn't valid LoginResponse JSON still gives the user feedback,
                    // using the shared unknown-error text.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            view.showError(ErrorMessages.getUnknownErrorText());
                        }
                    });
                }
            }

            @Override
            public void onFailure(Exception error, String content) {
                try {
                    // Transport failures show the content string on the handler's thread, as
                    // requestCode does.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            view.showError(content);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}

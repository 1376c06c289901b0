/*
 * Backs the user-info page: it loads the profile, updates the real name, uploads an avatar file
 * and calls rebindWechat, reporting each result to a PageEvents view. Every action shows a loading
 * indicator first, and every outcome hides it and runs on the thread that built the presenter,
 * through a Handler created in the constructor. Replies are read as BaseResponse; status 200 leads
 * to showUserInfo or onUpdateSuccess, while other statuses and transport failures go to
 * showMessageDialog. The profile load, the real-name update and the avatar upload all use the
 * update-profile URL; the first two differ in the leading argument to sendRequest, 1 versus 2.
 */
package com.dorrorel.dinner_distribution.user;

import android.os.Handler;
import android.text.TextUtils;

import com.dorrorel.dinner_distribution.callback.PageListeners;
import com.dorrorel.dinner_distribution.model.BaseResponse;
import com.dorrorel.dinner_distribution.model.UserProfileBean;
import com.dorrorel.dinner_distribution.net.ApiClient;
import com.dorrorel.dinner_distribution.net.ResponseListener;
import com.dorrorel.dinner_distribution.tools.ApiUrls;
import com.dorrorel.dinner_distribution.tools.StringAdapterFactory;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;

class UserInfoPresenter implements PageListeners.PageActions {
    private final PageListeners.PageEvents view;

    private final Handler handler;

    public UserInfoPresenter(PageListeners.PageEvents pageEvents) {
        this.view = pageEvents;
        // new Handler() binds to the constructing thread's Looper, so the presenter must be built
        // on a thread that has one; all view callbacks below then run there.
        handler = new Handler();
    }

    /**
     * @callback onUpdateSuccess || showMessageDialog
     */
    @Override
    public void uploadAvatar(String fileName) {
        ApiClient apiClient = new ApiClient();
        ApiClient.RequestParams params = new ApiClient.RequestParams();
        // The indicator is shown before the file is touched, so every path below, including the
        // catch, hides it again.
        view.showLoading2();
        try {
            // Anything thrown here or by uploadFile itself is caught below on the calling thread,
            // without going through the handler.
            File file = new File(fileName);
            // params stays empty; the file is the only payload.
            apiClient.uploadFile(ApiUrls.getUpdateProfileUrl(), file, params, new ResponseListener() {
                @Override
                public void onSuccess(String json) {
                    handler.post(() -> {
                        view.hideLoading();
                        GsonBuilder builder = new GsonBuilder();
                        // The upload reply is parsed with StringAdapterFactory registered on a GsonBuilder,
                        // not with the plain Gson the other requests use.
                        Gson parser = builder.serializeNulls().registerTypeAdapterFactory(new StringAdapterFactory()).create();
                        // Parsing runs inside the posted Runnable after hideLoading, so the
                        // indicator is hidden whatever the reply contains.
                        BaseResponse response = parser.fromJson(json, BaseResponse.class);
                        if (response.getStatus() == 200) {
                            view.onUpdateSuccess();
                        } else {
                            view.showMessageDialog(response.getMsg());
                        }
                    });
                }


                @Override
                public void onFailure(Exception error, String content) {
                    handler.post(() -> {
                        view.hideLoading();
                        view.showMessageDialog(content);
                    });
                }
            });
        } catch (Exception e) {
            // Synchronous failures are reported directly with the exception's message, for example
            // when the file path is null.
            view.hideLoading();
            view.showMessageDialog(e.getMessage());
        }
    }

    /**
     * @callback {200: showUserInfo, (其他状况)showMessageDialog, 抛出异常: showMessageDialog}
     */
    @Override
    public void loadUserInfo() {
        ApiClient apiClient = new ApiClient();
        ApiClient.RequestParams params = new ApiClient.RequestParams();
        view.showLoading2();
        // Sends an empty parameter set to the same URL that updateRealName posts to with argument
        // 2.
        apiClient.sendRequest(1, ApiUrls.getUpdateProfileUrl(), params, new ResponseListener() {
            @Override
            public void onSuccess(String response) {
                Gson parser = new Gson();
                handler.post(() -> {
                    view.hideLoading();
                    // The same JSON is parsed twice: first as BaseResponse for the status, then,
                    // only on 200, as UserProfileBean for the view.
                    BaseResponse baseResponse = parser.fromJson(response, BaseResponse.class);
                    if (baseResponse.getStatus() == 200) {
                        UserProfileBean userProfile = parser.fromJson(response, UserProfileBean.class);
                        view.showUserInfo(userProfile);
                    } else {
                        view.showMessageDialog(baseResponse.getMsg());
                    }
                });
            }

            @Override
            public void onFailure(Exception error, String content) {
                handler.post(() -> {
                    view.hideLoading();
                    view.showMessageDialog(content);
                });
            }
        });
    }

    /**
     * @callback onUpdateSuccess || showMessageDialog
     */
    @Override
    public void updateRealName(String content) {
        ApiClient apiClient = new ApiClient();
        ApiClient.RequestParams params = new ApiClient.RequestParams();
        // The new name is the only parameter sent.
        params.putParam("real_name", content);
        view.showLoading2();
        // Success only triggers onUpdateSuccess; the page is left to reload or refresh the data
        // itself.
        apiClient.sendRequest(2, ApiUrls.getUpdateProfileUrl(), params, new ResponseListener() {
            @Override
            public void onSuccess(String response) {
                Gson parser = new Gson();
                handler.post(() -> {
                    view.hideLoading();
                    BaseResponse baseResponse = parser.fromJson(response, BaseResponse.class);
                    if (baseResponse.getStatus() == 200) {
                        view.onUpdateSuccess();
                    } else {
                        view.showMessageDialog(baseResponse.getMsg());
                    }
                });
            }

            @Override
            public void onFailure(Exception error, String content) {
                handler.post(() -> {
                    view.hideLoading();
                    view.showMessageDialog(content);
                });
            }
        });
    }

    /**
     * @callback onUpdateSuccess || showMessageDialog
     */
    @Override
    public void rebindWechat() {
        String url = ApiUrls.getRebindWechatUrl();
        ApiClient apiClient = new ApiClient();
        ApiClient.RequestParams params = new ApiClient.RequestParams();
        view.showLoading2();
        // No parameters are sent; the request is made to the rebind URL alone.
        apiClient.sendRequest(2, url, params, new ResponseListener() {
            @Override
            public void onSuccess(String response) {
                Gson parser = new Gson();
                handler.post(() -> {
                    view.hideLoading();
                    BaseResponse result = parser.fromJson(response, BaseResponse.class);
                    if (result.getStatus() == 200) {
                        view.onUpdateSuccess();
                        // On success the server message is shown too, but only when it isn't
                        // empty: status 200 with msg "" calls only onUpdateSuccess, while status
                        // 200 with a text calls onUpdateSuccess and then showMessageDialog.
                        if (!TextUtils.isEmpty(result.getMsg()))
                            view.showMessageDialog(result.getMsg());
                    } else {
                        view.showMessageDialog(result.getMsg());
                    }

                });
            }

            @Override
            public void onFailure(Exception error, String content) {
                // Transport failures hide the indicator and show the failure content, as in the
                // other three actions.
                handler.post(() -> {
                    view.hideLoading();
                    view.showMessageDialog(content);
                });
            }
        });
    }
}

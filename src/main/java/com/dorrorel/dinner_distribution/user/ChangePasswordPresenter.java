/*
 * Sends the old password, new password and its confirmation in one request, then reports the
 * result to a View2 through the Handler given at construction. Both network callbacks pass their
 * view work to the handler as a Runnable rather than calling the view themselves. A parsed reply
 * with status 401 calls onUnauthorized; any other status, success included, shows the reply's
 * message through showError, and a transport failure shows the failure content.
 */
package com.dorrorel.dinner_distribution.user;

import android.os.Handler;

import com.dorrorel.dinner_distribution.model.StatusResponse;
import com.dorrorel.dinner_distribution.net.ApiClient;
import com.dorrorel.dinner_distribution.net.ResponseListener;
import com.dorrorel.dinner_distribution.tools.ApiUrls;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class ChangePasswordPresenter implements ChangePasswordContract.Presenter {
    /**
     * Overwritten with each successfully parsed reply, whatever its status.
     */
    private StatusResponse response;
    public ChangePasswordContract.View2 view;
    /**
     * Every view callback is posted here, so the view runs on this handler's thread rather than
     * the thread that delivers the network callback.
     */
    private Handler handler;

    public ChangePasswordPresenter(ChangePasswordContract.View2 view2, Handler handler) {
        this.view = view2;
        this.handler = handler;
    }


    @Override
    public void changePassword(String oldPass, String password, String password_confirmation) {
        ApiClient apiClient = new ApiClient();
        ApiClient.RequestParams params = new ApiClient.RequestParams();
        params.putParam("old_password", oldPass);
        params.putParam("password", password);
        params.putParam("password_confirmation", password_confirmation);
        // A fresh ApiClient and parameter set are built per call, so repeated calls don't share
        // request state.
        apiClient.sendRequestChecked(false, 2, ApiUrls.getChangePasswordUrl(), params, new ResponseListener() {
            @Override
            public void onSuccess(String response) {
                Gson parser = new Gson();
                try {
                    // The reply is kept in a field and in a local copy for the posted Runnable,
                    // so each Runnable reports its own reply.
                    final StatusResponse reply = parser.fromJson(response, StatusResponse.class);
                    ChangePasswordPresenter.this.response = reply;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Status 401 is the only one routed to onUnauthorized; for example
                            // status 200 with message "ok" still reaches showError("ok").
                            if (reply.getStatus() == 401) {
                                view.onUnauthorized();
                            } else {
                                view.showError(reply.getMsg());
                            }
                        }
                    });
                } catch (JsonSyntaxException parseError) {
                    // A reply that can't be parsed as StatusResponse is only logged; the view gets
                    // no callback at all in that case.
                    parseError.printStackTrace();
                }
            }

            @Override
            public void onFailure(Exception error, String content) {
                try {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The user sees the failure's content string, not the exception;
                            // content is captured from the enclosing callback.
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

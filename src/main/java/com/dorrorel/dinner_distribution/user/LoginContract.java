/*
 * Pairs the login presenter's two calls, requesting a code for a mobile number and logging in,
 * with the screen callbacks reporting each result.
 */
package com.dorrorel.dinner_distribution.user;

import com.dorrorel.dinner_distribution.model.LoginResponse;

public interface LoginContract {
    interface Presenter {
        void requestCode(String mobile);

        void login(String mobile, String code);
    }

    interface View {
        void onLoginSuccess(LoginResponse response);

        void showError(String msg);

        void onCodeSent();
    }
}

/*
 * Declares the callbacks a change-password screen receives and the single request its presenter
 * exposes to it.
 */
package com.dorrorel.dinner_distribution.user;

public interface ChangePasswordContract {
    /**
     * @callback onUnauthorized：登陆过期
     */
    interface View2 {
        void showError(String msg);

        void onUnauthorized();
    }

    /**
     * @callback changePassword: 修改密码
     */
    interface Presenter {
        void changePassword(String oldPass, String password, String password_confirmation);
    }
}

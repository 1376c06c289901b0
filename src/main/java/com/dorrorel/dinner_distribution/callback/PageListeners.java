package com.dorrorel.dinner_distribution.callback;

import com.dorrorel.dinner_distribution.model.UserProfileBean;

/**
 * Profile page contract. PageActions are the presenter's requests (load, upload avatar, update
 * real name, rebind WeChat); PageEvents report a loaded profile, an error, the loading state and
 * a successful update.
 */
public interface PageListeners {

    public interface PageActions {
        void loadUserInfo();
        void uploadAvatar(String fileName);
        void rebindWechat();
        void updateRealName(String realName);
    }

    public interface PageEvents {
        void showUserInfo(UserProfileBean profileBean);
        void showMessageDialog(String error);
        void showLoading2();
        void hideLoading();
        void onUpdateSuccess();
    }
}

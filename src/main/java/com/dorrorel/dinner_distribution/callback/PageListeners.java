package com.dorrorel.dinner_distribution.callback;

import com.dorrorel.dinner_distribution.model.UserProfileBean;

/**
 * PageActions show or hide something, optionally with a message. PageEvents report a loaded
 * profile, an error, refresh, back and finish.
 */
public interface PageListeners {

    public interface PageActions {
        void onShow();
        void onShowMessage(String message);
        void onHide();
        void onHideMessage(String message);
    }

    public interface PageEvents {
        void onProfile(UserProfileBean profileBean);
        void onError(String error);
        void onRefresh();
        void onBack();
        void onFinish();
    }
}

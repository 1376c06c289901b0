/*
 * Holds two callbacks: one sends an understand value with an id, one reports request outcomes.
 */
package com.dorrorel.dinner_distribution.activity;

public interface ActivityCallbacks {
    // 定义一个接口
    interface UnderstandListener {
        void onUnderstand(int understand, int id);
    }

    interface UiCallbacks {
        void showError(String message);
        void showSuccess();

    }


}

package com.iflytek.cloud;

/**
 * Stand-in: iFlytek speech SDK init callback (com.iflytek.cloud.InitListener).
 */
public interface InitListener {

    /** code 0 = success. */
    void onInit(int code);
}

package com.iflytek.cloud;

import android.content.Context;

/**
 * Stand-in: iFlytek speech SDK set-up (com.iflytek.cloud.SpeechUtility). Keeps the parameters
 * ("appid=...") it was created with; no speech service is reached from this machine.
 */
public class SpeechUtility {

    private static SpeechUtility utility;

    private final String params;

    private SpeechUtility(String params) {
        this.params = params;
    }

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        utility = new SpeechUtility(params);
        return utility;
    }
}

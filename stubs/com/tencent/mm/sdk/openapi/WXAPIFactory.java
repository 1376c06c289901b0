package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * Stand-in: WeChat SDK factory (com.tencent.mm.sdk.openapi.WXAPIFactory). No WeChat app is
 * installed on this machine, so the API it makes registers nothing and sends nothing: both
 * calls answer false, as the SDK does without WeChat.
 */
public final class WXAPIFactory {

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return false;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                return false;
            }
        };
    }
}

/*
 * Supplies a single alert payload to an RxJava Observable. On each subscription it reads the
 * stored order-alert volume and emits one map holding that volume, the message text and the order
 * event type. It never signals completion or error. OrderSocketManager subscribes to it and hands
 * the map to its playback queue.
 */
package com.dorrorel.dinner_distribution.socket;

import android.text.TextUtils;

import com.dorrorel.dinner_distribution.app.MulazimApplication;
import com.dorrorel.dinner_distribution.model.OrderEvent;
import com.dorrorel.dinner_distribution.tools.DebugLog;
import com.dorrorel.dinner_distribution.util.SystemConfig;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.HashMap;

class OrderAlertSource implements ObservableOnSubscribe<HashMap<String, Object>> {

    public final OrderEvent type;
    public final String str;

    public OrderAlertSource(OrderEvent type, String str) {
        this.type = type;
        this.str = str;
    }

    @Override
    public void subscribe(ObservableEmitter<HashMap<String, Object>> emitter) throws Exception {
        SystemConfig mConfig;
        mConfig = new SystemConfig(MulazimApplication.getInstance().getApplicationContext());
        // The default is 10, which OrderAlertThread turns into a gain of 10 / 10.0f = 1.0, meaning
        // full player volume.
        int riyin_play_volume = mConfig.getInt("order_play_volume", 10);
        DebugLog.logError("什么情况------");
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("order_play_volume", riyin_play_volume);
        hashMap.put("str", str);
        hashMap.put("type", type);
        emitter.onNext(hashMap);
    }

    /**
     * Returns defaultValue for null or "" and value otherwise; for example, ("", "x") gives "x".
     */
    public String valueOrDefault(String value, String defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        } else {
            return value;
        }
    }
}

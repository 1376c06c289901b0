package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in: iFlytek text-to-speech synthesizer (com.iflytek.cloud.SpeechSynthesizer). There is
 * no speech engine on this machine: the synthesizer keeps its parameters and runs each text
 * through the listener's callbacks (begin, buffer and speak progress, completion) on the main
 * thread as the SDK does, without sound.
 */
public class SpeechSynthesizer {

    private static SpeechSynthesizer synthesizer;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, String> parameters = new HashMap<>();
    /** Token of the text in progress; stopSpeaking drops its pending callbacks. */
    private Object speaking;

    private SpeechSynthesizer() {
    }

    /** The listener hears onInit(0) once the synthesizer is ready. */
    public static synchronized SpeechSynthesizer createSynthesizer(Context context, final InitListener listener) {
        if (synthesizer == null) {
            synthesizer = new SpeechSynthesizer();
        }
        if (listener != null) {
            synthesizer.handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(0);
                }
            });
        }
        return synthesizer;
    }

    /** key "params" with a null value clears every parameter; a null value removes the key. */
    public boolean setParameter(String key, String value) {
        if ("params".equals(key) && value == null) {
            parameters.clear();
        } else if (value == null) {
            parameters.remove(key);
        } else {
            parameters.put(key, value);
        }
        return true;
    }

    /** Returns 0 (success); the listener is called back on the main thread. */
    public int startSpeaking(final String text, final SynthesizerListener listener) {
        stopSpeaking();
        final Object token = new Object();
        speaking = token;
        if (listener == null) {
            return 0;
        }
        final int length = text == null ? 0 : text.length();
        handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                listener.onSpeakBegin();
                listener.onBufferProgress(100, 0, length, null);
                listener.onSpeakProgress(100, 0, length);
                if (speaking == token) {
                    speaking = null;
                }
                listener.onCompleted(null);
            }
        }, token, android.os.SystemClock.uptimeMillis());
        return 0;
    }

    public void stopSpeaking() {
        if (speaking != null) {
            handler.removeCallbacksAndMessages(speaking);
            speaking = null;
        }
    }

    public boolean destroy() {
        stopSpeaking();
        synchronized (SpeechSynthesizer.class) {
            if (synthesizer == this) {
                synthesizer = null;
            }
        }
        return true;
    }
}

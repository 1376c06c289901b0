package com.dorrorel.dinner_distribution.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs the task once on the main thread, delay milliseconds after construction.
 */
public class DelayedTask {

    public DelayedTask(Runnable task, long delay) {
        new Handler(Looper.getMainLooper()).postDelayed(task, delay);
    }
}

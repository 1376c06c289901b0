package com.dorrorel.dinner_distribution.tools;

import android.graphics.Bitmap;

/**
 * Receives a downloaded bitmap, or null when the download failed.
 */
public interface BitmapCallback {
    void onBitmapLoaded(Bitmap bitmap);
}

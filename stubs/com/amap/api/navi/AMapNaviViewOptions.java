package com.amap.api.navi;

import android.graphics.Bitmap;

/**
 * Stand-in: AMap navigation view options (com.amap.api.navi.AMapNaviViewOptions).
 */
public class AMapNaviViewOptions {

    private Bitmap carBitmap;

    /** The picture of the user's own position on the map. */
    public void setCarBitmap(Bitmap carBitmap) {
        this.carBitmap = carBitmap;
    }
}

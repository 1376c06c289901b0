package com.yuyh.library.imgsel.d;

import android.content.Context;
import android.widget.ImageView;

/**
 * Stand-in: the image picker's image-loader callback (com.yuyh.library.imgsel, obfuscated as
 * d.c_2): displayImage(context, path, imageView).
 */
public interface c_2 {

    void a(Context context, String path, ImageView imageView);
}

package com.dorrorel.dinner_distribution.util;

import android.content.Context;
import android.graphics.Typeface;

import com.dorrorel.dinner_distribution.tools.FontLoader;

/**
 * getTypeface is the Uyghur text font of FontLoader. getIconTypeface is the font the icon glyph
 * strings are drawn in: assets/iconfont.ttf when present, else the default font.
 */
public class FontUtil {
    private static Typeface iconTypeface;

    public static Typeface getTypeface(Context context) {
        return FontLoader.getTypeface(context);
    }

    public static Typeface getIconTypeface(Context context) {
        if (iconTypeface == null) {
            try {
                iconTypeface = Typeface.createFromAsset(context.getAssets(), "iconfont.ttf");
            } catch (Exception e) {
                iconTypeface = Typeface.DEFAULT;
            }
        }
        return iconTypeface;
    }
}

/*
 * A TextView that loads its typeface from an assets file named by a typefaceName attribute, which
 * may be a plain string or a string resource. The value set at construction or through the setter
 * gets ".ttf" appended; for "myfont" the file loaded is assets/myfont.ttf.
 */
package com.dorrorel.dinner_distribution.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 在布局文件里用 typefaceName 属性指定 assets 中的字体文件名（不含 .ttf）
 */
public class FontTextView extends TextView {
    private Context context;
    private String typefaceName = "";

    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The attribute is read with no namespace. The id is 0 unless the value is a resource
        // reference.
        int id = attrs.getAttributeResourceValue(null, "typefaceName", 0);
        if (id != 0) {
            typefaceName = context.getResources().getString(id);
        } else {
            typefaceName = attrs
                    .getAttributeValue(null, "typefaceName");
        }

        // No attribute, or an empty one, leaves the default typeface.
        if (typefaceName != null && !"".equals(typefaceName)) {
            setTypeface(Typeface.createFromAsset(context.getAssets(),
                    typefaceName + ".ttf"));
        }
    }

    public FontTextView(Context context) {
        super(context);
        this.context = context;
        // typefaceName is still its initial empty string here, so this constructor never loads a
        // font.
        if (typefaceName != null && !"".equals(typefaceName)) {
            setTypeface(Typeface.createFromAsset(context.getAssets(),
                    typefaceName + ".ttf"));
        }
    }

    public FontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        int id = attrs.getAttributeResourceValue(null, "typefaceName", 0);
        if (id != 0) {
            typefaceName = context.getResources().getString(id);
        } else {
            typefaceName = attrs
                    .getAttributeValue(null, "typefaceName");
        }

        if (typefaceName != null && !"".equals(typefaceName)) {
            setTypeface(Typeface.createFromAsset(context.getAssets(),
                    typefaceName + ".ttf"));
        }

    }

    public String getTypefaceName() {
        return typefaceName;
    }

    public void setTypefaceName(String typefaceName) {
        this.typefaceName = typefaceName;

        // Loads the font without checking for null or empty, unlike the constructors, then asks
        // the runtime to run garbage collection.
        setTypeface(Typeface.createFromAsset(context.getAssets(),
                this.typefaceName + ".ttf"));
        System.gc();
    }

}

/*
 * An empty LinearLayout subclass that adds no behaviour of its own.
 */
package com.dorrorel.dinner_distribution.view;

import android.content.Context;
import android.widget.LinearLayout;

public class FootGridItem extends LinearLayout {

    public FootGridItem(Context context) {
        super(context);
    }
}

package com.dorrorel.dinner_distribution.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * Tab strip of the order status pager (FragmentOrdersHome holds one as a field only).
 */
public class TabPageIndicator extends HorizontalScrollView {

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

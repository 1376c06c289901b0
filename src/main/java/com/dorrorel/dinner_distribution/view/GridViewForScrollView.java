/*
 * A GridView that measures to the full height of all its rows, so that it can sit inside a
 * scrolling parent without scrolling itself.
 */
package com.dorrorel.dinner_distribution.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * Wrap_content full gridview
 */
public class GridViewForScrollView extends GridView {

    public GridViewForScrollView(Context context) {
        super(context);
        init();
    }


    public GridViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    public GridViewForScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
    }

    private boolean expanded;
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size is shifted right by two because MeasureSpec keeps its mode in the top two bits.
        // AT_MOST with this very large bound makes the grid report its whole content height.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    private OnLastItemVisibleListener lastItemVisibleListener;

    /**
     * Stores the listener in this view.
     */
    public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        lastItemVisibleListener = listener;
    }


    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }
}

package com.dorrorel.dinner_distribution.view;

import android.support.v4.view.ViewPager;

/**
 * Page indicator bound to a ViewPager.
 */
public interface PageIndicator extends ViewPager.OnPageChangeListener {
    /**
     * Bind the indicator to a ViewPager.
     */
    void setViewPager(ViewPager view);

    /**
     * Bind the indicator to a ViewPager, starting at the given position.
     */
    void setViewPager(ViewPager view, int initialPosition);

    /**
     * Set the current page.
     */
    void setCurrentItem(int item);

    /**
     * Set a page change listener.
     */
    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    /**
     * Beyond the page callbacks inherited from OnPageChangeListener, this lets callers ask the
     * indicator to update on demand.
     */
    void refresh();
}

package com.dorrorel.dinner_distribution.view;

/**
 * Tap on an icon-font text view.
 */
public interface IconClickListener {
    public void onIconClick();
}

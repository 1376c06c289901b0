package com.dorrorel.dinner_distribution.view;

/**
 * Tap on one button of a two-button switch; position is the index of the tapped button.
 */
public interface FilterClickListener {
    public void onFilterClick(int position);
}

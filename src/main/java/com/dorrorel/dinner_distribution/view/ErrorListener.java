package com.dorrorel.dinner_distribution.view;

/**
 * Tap on an error view.
 */
public interface ErrorListener {
    public void onClick();
}

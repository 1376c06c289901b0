package com.dorrorel.dinner_distribution.view;

/**
 * Told whether the watched text became non-empty (true) or empty (false).
 */
public interface ChangeListener {
    void onChanged(boolean nonEmpty);
}

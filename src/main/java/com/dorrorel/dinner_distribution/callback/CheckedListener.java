/*
 * Callback reporting an item index together with its new checked state.
 */
package com.dorrorel.dinner_distribution.callback;

public interface CheckedListener {
    void onChecked(int index, boolean isChecked);
}

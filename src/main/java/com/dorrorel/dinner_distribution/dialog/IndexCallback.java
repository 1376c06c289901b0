/*
 * A callback that reports a chosen position as an int index.
 */
package com.dorrorel.dinner_distribution.dialog;

public interface IndexCallback {
    void onIndexSelected(int index);
}

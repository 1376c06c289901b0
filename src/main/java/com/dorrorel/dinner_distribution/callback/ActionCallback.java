/*
 * Single no-argument callback that the dialogs here run when confirm is tapped.
 */
package com.dorrorel.dinner_distribution.callback;

public interface ActionCallback {
    void onAction();
}

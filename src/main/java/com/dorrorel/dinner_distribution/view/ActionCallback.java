/*
 * Declares a single no-argument callback to be run when an action happens.
 */
package com.dorrorel.dinner_distribution.view;

public interface ActionCallback {
    public void onAction();
}

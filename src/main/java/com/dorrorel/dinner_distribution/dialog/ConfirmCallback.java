/*
 * A callback with a single method that reports a confirmation.
 */
package com.dorrorel.dinner_distribution.dialog;

public interface ConfirmCallback {
    void onConfirm();
}

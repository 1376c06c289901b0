/*
 * Confirm callback whose presence keeps WarningDialog2 open after confirm is tapped.
 */
package com.dorrorel.dinner_distribution.callback;

public interface ConfirmCallback {
    void onConfirm();
}

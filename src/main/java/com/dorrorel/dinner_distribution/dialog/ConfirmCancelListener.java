/*
 * Paired callbacks for a confirm choice and a cancel choice, both without arguments.
 */
package com.dorrorel.dinner_distribution.dialog;

public interface ConfirmCancelListener {
    void onConfirm();
    void onCancel();
}

/*
 * Configures the DialogBase parent with a message, title and button labels, and maps the parent's
 * hooks onto the listeners it holds. The first two constructors pass a cancel flag to
 * setCancelableFlag. The cancelable field is separate from that flag and is used by initViews,
 * which hides the title when the field is false. initViews also adds a negative label when
 * showExtra is set.
 */
package com.dorrorel.dinner_distribution.dialog;

import android.content.Context;
import android.content.DialogInterface;

public class MessageDialog extends DialogBase {
    boolean showExtra, cancelable;

    /**
     * Converts dp to pixels and rounds by adding 0.5 before truncating. For example, 300 dp at
     * density 1.5 gives 450.5, which truncates to 450; at density 2.0 it gives 600.
     */
    public int dpToPx(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }

    public MessageDialog(Context context, String message, String positive, String negative, String callTitle, boolean cancelable) {
        super(context);
        super.setMessage(message);
        super.setPositiveText(positive);
        showExtra = false;
        super.setNegativeText(negative);
        this.cancelable = true;
        super.setDialogTitle(callTitle);
        super.setCancelableFlag(cancelable);
    }

    public MessageDialog(Context context, String message, String positive) {
        super(context);
        super.setMessage(message);
        super.setPositiveText(positive);
        showExtra = false;
        cancelable = true;
        super.setDialogTitle("\ufffd\ufffd\u02be");
        super.setCancelableFlag(false);
    }

    public MessageDialog(Context context, String callTitle, String message, String positive, boolean showExtra, boolean cancelable) {
        super(context);
        super.setMessage(message);
        super.setPositiveText(positive);
        this.showExtra = showExtra;
        this.cancelable = cancelable;
        super.setDialogTitle(callTitle);
    }

    @Override
    protected void onDismissed() {
    }

    /**
     * Forwards to negativeListener with the which value 0, and does nothing if that listener is
     * null.
     */
    @Override
    protected void onPositive() {
        if (this.negativeListener != null) {
            this.negativeListener.onClick(this, 0);
        }
    }

    /**
     * Reports to positiveListener with the value 1 and always returns true, so this check never
     * blocks.
     */
    @Override
    protected boolean validate() {

        if (this.positiveListener != null) {
            this.positiveListener.onClick(this, 1);
        }
        return true;
    }

    @Override
    protected void initViews() {

        // Fixes the width at 300 dp, converted to pixels for the screen density.
        super.setFixedWidth(dpToPx(context, 300));
        if(this.showExtra) {
            super.setNegativeText("\u0221\ufffd\ufffd");
        }
        if(!this.cancelable) {
            super.setShowTitle(false);
        }
    }

}

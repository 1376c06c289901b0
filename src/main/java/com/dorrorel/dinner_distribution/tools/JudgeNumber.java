/*
 * Shows and dismisses the loading dialogs and a message dialog for a screen, creating each loading
 * dialog on first use and reusing it afterwards. Every show method first checks that its context
 * can still host a dialog. The dismiss methods do nothing when their dialog was never created or
 * is already hidden. Two static helpers give a date string and the package's version code.
 */
package com.dorrorel.dinner_distribution.tools;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;

import com.dorrorel.dinner_distribution.R;
import com.dorrorel.dinner_distribution.dialog.LoadingDialog;
import com.dorrorel.dinner_distribution.dialog.LoadingToastDialog;
import com.dorrorel.dinner_distribution.dialog.MessageDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Owns the loading dialogs of one screen: the full-screen LoadingDialog (showDialog) that cannot
 * be cancelled, the small LoadingToastDialog (showLoadingToast) that a tap dismisses, and a
 * MessageDialog for messages.
 */
public class JudgeNumber {
    private Context context;
    private LoadingDialog loadingDialog;
    private LoadingToastDialog loadingToastDialog;
    private MessageDialog messageDialog;

    public JudgeNumber(Context context) {
        this.context = context;
    }

    private static boolean canShow(Context context) {
        if (context == null) {
            return false;
        }
        // A context that is not an Activity passes the check; an Activity passes only while it is
        // not finishing.
        return !(context instanceof Activity) || !((Activity) context).isFinishing();
    }

    public void showLoadingToast(Context context) {
        if (!canShow(context)) {
            return;
        }
        // The toast dialog is built once, with the context of the first call; later calls reuse it
        // even when they pass another context.
        if (loadingToastDialog == null) {
            loadingToastDialog = new LoadingToastDialog(context);
        }
        // Checking isShowing keeps a repeated call from showing the dialog twice.
        if (!loadingToastDialog.isShowing()) {
            loadingToastDialog.show();
        }
    }

    public void dismissLoadingToast() {
        if (loadingToastDialog != null && loadingToastDialog.isShowing()) {
            loadingToastDialog.dismiss();
        }
    }

    public void showDialog(Activity activity) {
        if (!canShow(activity)) {
            return;
        }
        // Like the toast dialog, the full-screen dialog is bound to the first Activity passed in.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void showMessageDialog(Activity activity, String message) {
        if (!canShow(activity)) {
            return;
        }
        // A new MessageDialog is built on every call, and the field then refers to the newest one.
        messageDialog = new MessageDialog(activity, activity.getString(R.string.judge_message_title), message,
                activity.getString(R.string.judge_message_ok), false, true);
        messageDialog.show();
    }

    /**
     * The date of the given time as "yyyy-MM-dd".
     */
    public static String formatDate(long time) {
        // The date is formatted in the device's default time zone, so a time close to midnight can
        // fall on a different day elsewhere.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
    }

    /**
     * This package's version code, or 0 when it cannot be read.
     */
    public static int getVersionCode(Context context) {
        try {
            // Flags 0 request only the basic package info, which is enough for versionCode.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }
}

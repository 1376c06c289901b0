/*
 * Sets the window animations for moving between screens, builds the horizontal slide animations
 * used for the side menu, and starts the browser for an update download. Each override method must
 * run right after startActivity or finish, because overridePendingTransition applies only to the
 * transition just requested.
 */
package com.dorrorel.dinner_distribution.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.dorrorel.dinner_distribution.app.MulazimApplication;

/**
 * Window transitions between screens, the side menu slide and the update download.
 */
public class TransitionHelper {

    /**
     * Going forward: the new screen slides in.
     */
    public static void overrideForwardTransition(Activity activity) {
        // The incoming screen slides in from the left while the outgoing one fades out.
        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.fade_out);
    }

    public static void overrideEnterTransition(Activity activity) {
        // These methods are other names for the forward transition.
        overrideForwardTransition(activity);
    }

    public static void applyEnterTransition(Activity activity) {
        overrideForwardTransition(activity);
    }

    public static void startTransition(Activity activity) {
        overrideForwardTransition(activity);
    }

    /**
     * Going back: the closing screen slides out.
     */
    public static void overrideBackTransition(Activity activity) {
        // This mirrors the forward transition: the revealed screen fades in while the closing
        // screen slides out to the right.
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.slide_out_right);
    }

    public static void popupFadeOutAnim(Activity activity) {
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public static Animation inFromRightAnim(Activity activity) {
        // The view starts one parent width to the right and moves to its place over 300 ms.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        animation.setDuration(300);
        return animation;
    }

    public static Animation outFromRightAnim(Activity activity) {
        // The opposite motion, from its place to one parent width to the right.
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f);
        animation.setDuration(300);
        return animation;
    }

    /**
     * Hands the download URL of a new version to the browser.
     */
    public static void startUpdateDownload(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK is needed because the activity is started from the application context, which
        // is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MulazimApplication.getInstance().startActivity(intent);
    }
}

/*
 * Builds and shows custom toasts that are either full-screen or centered, for images, text, a
 * loading indicator and check icons. Each show method assembles a view tree, in code or from a
 * layout, wraps it in a new or reused Toast and shows it. Only showImageToast and showTextToast
 * keep their toast in the shared static field. showTextToast reuses that field's toast when one is
 * set and schedules its own dismissal through a static Handler, so these two methods and
 * cancelToast all act on the same object.
 */
package com.dorrorel.dinner_distribution.toast;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrorel.dinner_distribution.R;
import com.dorrorel.dinner_distribution.util.DensityUtil2;
import com.dorrorel.dinner_distribution.view.ICONResizeTextView;

/**
 * <p>Description:Toast统一工具类</p>
 */

public class ToastUtil {

    /**
     * Shared by showImageToast, showTextToast, the dismissal runnable and cancelToast; null means
     * the next showTextToast must build a new Toast.
     */
    private static Toast toast;

    /**
     * A no-argument Handler binds to the looper of the thread that first initializes this class,
     * so that thread needs a looper, and the dismissals run on it.
     */
    private static Handler handler = new Handler();
    private static Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            // Clearing the field makes the next showTextToast build a fresh Toast instead of
            // reusing this cancelled one.
            toast.cancel();
            toast = null;
        }
    };


    public static void showImageToast(Context context, int imageResource) {
        RelativeLayout rl = new RelativeLayout(context);
        RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        rl.setBackgroundColor(context.getResources().getColor(R.color.transebiggray));
        rl.setGravity(Gravity.CENTER);

        ImageView view = new ImageView(context);
        view.setBackgroundResource(R.drawable.corners_toast_bg);
        view.setImageResource(imageResource);
        int padding = DensityUtil2.dpToPx(context, 30);
        view.setPadding(padding, padding, padding, padding);
        view.setScaleType(ImageView.ScaleType.CENTER);
        Toast toast = new Toast(context);
        // Storing it lets cancelToast hide it. However, a dismissal still pending from
        // showTextToast will also cancel this toast, and the next showTextToast will reuse it.
        ToastUtil.toast = toast;

        rl.addView(view);
        rl.setLayoutParams(rllp);
        toast.setView(rl);
        // With FILL gravity and a fill-parent root, the tinted background covers the screen with
        // the image centered on it.
        toast.setGravity(Gravity.FILL, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }


    public static void showTitledToast(Context context, String text) {
        try {
            LinearLayout llt = new LinearLayout(context);
            LinearLayout.LayoutParams rllp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
            llt.setBackgroundColor(context.getResources().getColor(R.color.transebigger));

            View v = LayoutInflater.from(context).inflate(R.layout.toast_text_with_title_layout, null);
            TextView w = (TextView) v.findViewById(R.id.toast_text);
            // A null or empty text leaves whatever text the layout itself sets.
            if (null != text && !text.equals("")) {
                w.setText(text);
            }
            v.setScaleX(1.0f);
            int padding = DensityUtil2.dpToPx(context, 20);
            // This toast is kept only in a local variable, so cancelToast cannot hide it.
            Toast toast = new Toast(context);

            llt.addView(v);
            llt.setLayoutParams(rllp);
            llt.setPadding(padding, 0, padding, 0);
            llt.setGravity(Gravity.CENTER);
            toast.setView(llt);
            toast.setGravity(Gravity.FILL, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }


    public static void showLargeToast(Context context, String text) {
        try {
            RelativeLayout rl = new RelativeLayout(context);
            RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
            rl.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            rl.setGravity(Gravity.CENTER);
            View v = LayoutInflater.from(context).inflate(R.layout.large_toast_text_view, null);
            TextView w = (TextView) v.findViewById(R.id.toast_text);
            if (null != text && !text.equals("")) {
                w.setText(text);
            }

            Toast toast = new Toast(context);

            rl.addView(v);
            rl.setLayoutParams(rllp);

            toast.setView(rl);
            toast.setGravity(Gravity.FILL, 0, 0);
            // This is the only method here that shows its toast for the long duration.
            toast.setDuration(Toast.LENGTH_LONG);
            toast.show();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    public static void showLoadingToast(Context context) {
        RelativeLayout rl = new RelativeLayout(context);
        RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        rl.setGravity(Gravity.CENTER);
        View v = LayoutInflater.from(context).inflate(R.layout.toast_loading_layout, null);

        Toast toast = new Toast(context);

        rl.addView(v);
        rl.setLayoutParams(rllp);

        toast.setView(rl);
        // This toast is centered rather than filled, and no background color is set on its root,
        // unlike the text and image toasts.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void showTextToast(Context context, String text) {
        try {
            RelativeLayout rl = new RelativeLayout(context);
            RelativeLayout.LayoutParams rllp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
            rl.setBackgroundColor(context.getResources().getColor(R.color.transebiggray));
            rl.setGravity(Gravity.CENTER);
            View v = LayoutInflater.from(context).inflate(R.layout.toast_text_layout, null);
            TextView w = (TextView) v.findViewById(R.id.toast_text);
            if (null != text && !text.equals("")) {
                w.setText(text);
            }
            // Each call cancels the pending dismissal and posts a new one 2 s later, so the
            // dismissal runs 2 s after the latest call; for example, calls at 0 s and 1.5 s
            // dismiss at 3.5 s.
            handler.removeCallbacks(dismissRunnable);
            // Only the first call after a dismissal builds the toast. Every call puts its own
            // text into it.
            if (toast == null) {
                toast = new Toast(context);

                // Gravity and duration are set only when the toast is built; a reused toast keeps
                // the settings it already has, including one built by showImageToast.
                toast.setGravity(Gravity.FILL, 0, 0);
                toast.setDuration(Toast.LENGTH_SHORT);
            }
            rl.addView(v);
            rl.setLayoutParams(rllp);

            // The new view replaces the previous one on a reused toast, so rapid calls show the
            // latest text in the same toast.
            toast.setView(rl);
            handler.postDelayed(dismissRunnable, 2000);
            toast.show();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }


    public static void showIconToast(Context context, int str) {
        try {
            LayoutInflater inflate = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);

            ICONResizeTextView resizeTextView = new ICONResizeTextView(context);
            int padding = DensityUtil2.dpToPx(context, 40);
            int size = DensityUtil2.dpToPx(context, 60);
            resizeTextView.setMinWidth(size);
            resizeTextView.setMinHeight(size);
            resizeTextView.setMaxSize(size);
            resizeTextView.setPadding(padding, padding, padding, padding);
            resizeTextView.setTextColor(Color.WHITE);
            resizeTextView.setGravity(Gravity.CENTER);

            Toast toast = new Toast(context);
            toast.setView(resizeTextView);
            toast.setGravity(Gravity.CENTER, 0, 0);
            // Only 1 and -1 choose an icon text and the rounded background; any other value shows
            // an empty text view without that background.
            if (str == 1) {
                resizeTextView.setText(R.string.str_icon_check_normal);
                resizeTextView.setBackgroundResource(R.drawable.corners_toast_bg);
            } else if (str == -1){
                resizeTextView.setText(R.string.str_icon_check_error);
                resizeTextView.setBackgroundResource(R.drawable.corners_toast_bg);
            }
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides only the toast held in the static field, leaving the field set and any scheduled
     * dismissal in place.
     */
    public static void cancelToast() {
        if (null != toast) {
            toast.cancel();
        }
    }
}

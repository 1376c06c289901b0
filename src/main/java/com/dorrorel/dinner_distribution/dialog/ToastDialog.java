/*
 * Shows a dialog with no title, holding an image resource and a message line, opened with the
 * preview window animation. The views are filled once, in initControls, from the fields set just
 * before it is called.
 */
package com.dorrorel.dinner_distribution.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrorel.dinner_distribution.R;

public class ToastDialog  extends Dialog {
    private final Context context;
    private TextView textView;
    private ImageView imageView;
    private Window window = null;
    int imageRes;

    public ToastDialog(Context context, int theme, String message,int img) {
        super(context, theme);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_toast);
        this.message = message;
        this.imageRes=img;
        initControls();
        window = getWindow();
        window.setWindowAnimations(R.style.AnimationPreview);
    }
    private String message;
    /**
     * Variant built from an image resource alone, with no message argument.
     */
    public ToastDialog(Context context, int theme, int img,int ignored) {
        super(context, theme);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_toast);
        this.message = message;
        this.imageRes=img;
        initControls();
        window = getWindow();
        window.setWindowAnimations(R.style.AnimationPreview);

    }
    /**
     * Any failure while looking up views or setting the image is printed and swallowed, so the
     * dialog still shows with whatever was set before the failure.
     */
    private void initControls() {
        try {
            imageView=(ImageView) findViewById(R.id.dialog_toast_img);
            imageView.setImageResource(imageRes);
            textView=(TextView) findViewById(R.id.dialog_toast_text);
            textView.setText(message);
        } catch (Exception e) {
            System.out.println("initControl error:" + e);
        }
    }
}

/*
 * Shows a full-window, non-cancelable loading screen from loading_layout whose background image
 * runs rotate_animation. The layout and animation are set up in onCreate(), so nothing is built
 * until the dialog is first shown. The constructors only record the context and the theme.
 */
package com.dorrorel.dinner_distribution.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrorel.dinner_distribution.R;
import com.dorrorel.dinner_distribution.view.LoadingView;

public class LoadingDialog extends Dialog {

    LoadingView loadingView;

    TextView messageView;

    String message;

    private ImageView backgroundView;

    /**
     * Used to load the animation in onCreate(); it holds the context from whichever constructor
     * ran.
     */
    private Context context;

    public LoadingDialog(Context context) {
        // The one-argument form always uses the CustomDialog style.
        super(context, R.style.CustomDialog);
        this.context = context;
    }

    public LoadingDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.loading_layout);

        backgroundView = (ImageView) findViewById(R.id.city_bg_iv);

        //set animation loading background
        Animation operatingAnim = AnimationUtils.loadAnimation(context, R.anim.rotate_animation);
        // Starts the animation, loaded through the stored context, on the background image.
        backgroundView.startAnimation(operatingAnim);

        // Overrides the cancelable argument of the three-argument constructor, so back presses
        // never close this dialog.
        setCancelable(false);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Full-window sizing is applied after setContentView so the window covers its parent.
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
    }

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }
}

/*
 * An untitled dialog offering photograph, picture and back buttons, plus an optional second action
 * button. The three-argument constructor hides the second button and the view with id view. The
 * four-argument constructor shows them and keeps an ActionCallback for the second button. onClick
 * dispatches by view id: photograph calls onConfirm, picture calls onCancel, the second button
 * calls onAction, and back only closes the dialog. Every branch dismisses the dialog.
 */
package com.dorrorel.dinner_distribution.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.dorrorel.dinner_distribution.R;
import com.dorrorel.dinner_distribution.callback.ActionCallback;

public class AvatarChangeDialog extends Dialog implements View.OnClickListener {

    private Button photographButton;
    private Button pictureButton;
    private Button backButton;
    
    private Button secondButton;
    private View view;
    private Window window = null;
    private final Context context;
    ConfirmCancelListener callback;
    ActionCallback secondCallback;

    public AvatarChangeDialog(Context context, int theme, ConfirmCancelListener callback) {
        super(context, theme);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_avator_change);
        this.callback = callback;
        initViews();
        
        // Hidden here because this constructor takes no ActionCallback, so secondCallback stays
        // null for this dialog.
        secondButton.setVisibility(View.GONE);
        view.setVisibility(View.GONE);
        window = this.getWindow();
        window.setWindowAnimations(R.style.AnimationPreview);
    }
    
    public AvatarChangeDialog(Context context, int theme, ConfirmCancelListener callback, ActionCallback secondCallback) {
        super(context, theme);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_avator_change);
        this.callback = callback;
        this.secondCallback = secondCallback;
        initViews();
        // Shown only by this constructor, which also stores the callback that the second button
        // triggers.
        secondButton.setVisibility(View.VISIBLE);
        view.setVisibility(View.VISIBLE);

        window = this.getWindow();
        window.setWindowAnimations(R.style.AnimationPreview);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.dialog_avator_photograph:
            callback.onConfirm();
            this.dismiss();
            break;
        case R.id.dialog_avator_picture:
            // The picture choice is reported through onCancel. The back button closes without
            // notifying the listener, so the listener gets no separate cancel signal.
            callback.onCancel();
            this.dismiss();
            break;
        case R.id.dialog_avator_back:
            this.dismiss();
            break;
        case R.id.dialog_avator_second:
            secondCallback.onAction();
            this.dismiss();
            break;
        }

    }

    private void initViews(){
        try {
            photographButton = (Button)findViewById(R.id.dialog_avator_photograph);
            pictureButton = (Button)findViewById(R.id.dialog_avator_picture);
            backButton = (Button)findViewById(R.id.dialog_avator_back);

            photographButton.setOnClickListener(this);
            pictureButton.setOnClickListener(this);
            backButton.setOnClickListener(this);
            
            // Looked up after the other three buttons are wired, so a failure here still leaves
            // those three working.
            secondButton = (Button)findViewById(R.id.dialog_avator_second);
            view=(View)findViewById(R.id.view);
            secondButton.setOnClickListener(this);
        }
        catch(Exception e) {
            System.out.println("initControl error:" + e);
        }
    }
    
    /**
     * The argument order differs from the button order on screen: fButton goes to photograph,
     * tButton to the optional second button, and sButton to picture.
     */
    public void setButtonTexts( String fButton, String tButton, String sButton )
    {
        photographButton.setText(fButton);
        secondButton.setText(tButton);
        pictureButton.setText(sButton);
    }
}

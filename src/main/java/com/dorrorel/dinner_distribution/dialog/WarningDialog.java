/*
 * A message dialog with either a single dismiss button or a confirm and cancel pair, depending on
 * which constructor is used. The three-argument constructor uses dialog_costem and shows only the
 * single button, which closes the dialog without a callback. The other constructors store an
 * ActionCallback and show the two-button row. The one taking a theme and message uses
 * dialog_warning, and the two taking isFlag use dialog_costem through initTwoButtonsWithFlag. In
 * onClick only the confirm button runs the callback; cancel and the single button just close the
 * dialog.
 */
package com.dorrorel.dinner_distribution.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrorel.dinner_distribution.R;
import com.dorrorel.dinner_distribution.callback.ActionCallback;
import com.dorrorel.dinner_distribution.tools.DebugLog;

public class WarningDialog extends Dialog implements View.OnClickListener {

    private TextView messageView;
    private String message;
    private TextView extraText;
    private Button singleButton;
    private LinearLayout twoButtonLayout;
    private Button confirmButton;
    private Button cancelButton;
    private Window window = null;
    private Context context;

    ActionCallback callback;

    /**
     * callback stays null here, and initSingleButton does not make the two-button row visible.
     */
    public WarningDialog(Context context, int theme, String message) {
        super(context, theme);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_costem);
        this.message = message;
        initSingleButton();
        window = this.getWindow();
        window.setWindowAnimations(R.style.AnimationPreview);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.dialog_warning_btn:
                this.dismiss();
                break;
            case R.id.dialog_warning_btn_cancel:
                DebugLog.logEvent("cancel");
                this.dismiss();
                break;
            case R.id.dialog_warning_btn_confirm:
                DebugLog.logEvent("confirm");
                // The callback is called without a null check. The two-button constructors store
                // whatever they are given, so they must be given a non-null callback.
                callback.onAction();
                this.dismiss();
                break;
        }
    }

    private void initSingleButton(){
        try {
            messageView = (TextView)findViewById(R.id.dialog_warning_text);
            messageView.setText(this.message);

            // Visibility is set explicitly so that the single button is shown in this mode.
            singleButton = (Button) findViewById(R.id.dialog_warning_btn);
            singleButton.setVisibility(View.VISIBLE);
            singleButton.setOnClickListener(this);
        }
        catch(Exception e) {
            System.out.println("initControl error:" + e);
        }
    }

    private void initTwoButtons(){
        try {
            messageView = (TextView)findViewById(R.id.dialog_warning_text);
            messageView.setText(this.message);

            // Makes the two-button row visible. The single-button path leaves the row as the
            // layout defines it.
            twoButtonLayout = (LinearLayout) findViewById(R.id.linear_two_btn);
            twoButtonLayout.setVisibility(View.VISIBLE);

            confirmButton = (Button) findViewById(R.id.dialog_warning_btn_confirm);
            confirmButton.setOnClickListener(this);

            cancelButton = (Button) findViewById(R.id.dialog_warning_btn_cancel);
            cancelButton.setOnClickListener(this);
        }
        catch(Exception e) {
            System.out.println("initControl error:" + e);
        }
    }

    /**
     * Performs the same steps as initTwoButtons. The isFlag constructors run it against the
     * dialog_costem layout.
     */
    private void initTwoButtonsWithFlag(){
        try {
            messageView = (TextView)findViewById(R.id.dialog_warning_text);
            messageView.setText(this.message);

            twoButtonLayout = (LinearLayout) findViewById(R.id.linear_two_btn);
            twoButtonLayout.setVisibility(View.VISIBLE);

            confirmButton = (Button) findViewById(R.id.dialog_warning_btn_confirm);
            confirmButton.setOnClickListener(this);

            cancelButton = (Button) findViewById(R.id.dialog_warning_btn_cancel);
            cancelButton.setOnClickListener(this);
        }
        catch(Exception e) {
            System.out.println("initControl error:" + e);
        }
    }

    /**
     * Finds the button by id again instead of using the field, so it works with whichever layout
     * the constructor set, as long as that layout has the id.
     */
    public void setConfirmText(String text)
    {
        Button confirmButton = (Button) findViewById(R.id.dialog_warning_btn_confirm);
        confirmButton.setText(text);
    }

    /**
     * Like setConfirmText, this looks the cancel button up by id on each call.
     */
    public void setCancelText(String text)
    {
        Button cancelButton = (Button) findViewById(R.id.dialog_warning_btn_cancel);
        cancelButton.setText(text);
    }

    public WarningDialog(Context context, int theme, String message, ActionCallback callback) {
        super(context, theme);
        this.context = context;
        this.callback = callback;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_warning);
        this.message = message;
        initTwoButtons();
        window = this.getWindow();
        window.setWindowAnimations(R.style.AnimationPreview);
    }

    /**
     * Uses the default theme rather than a theme id, and the dialog_costem layout with both
     * buttons shown. The boolean parameter separates this overload from the (Context, int, String,
     * ActionCallback) one.
     */
    public WarningDialog(Context context, boolean isFlag, String message, ActionCallback callback) {
        super(context);
        this.context = context;
        this.callback = callback;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_costem);
        this.message = message;
        initTwoButtonsWithFlag();
        window = this.getWindow();
        window.setWindowAnimations(R.style.AnimationPreview);
    }


    /**
     * Same as the previous constructor, but with an explicit theme.
     */
    public WarningDialog(Context context, int theme, boolean isFlag, String message, ActionCallback callback) {
        super(context, theme);
        this.context = context;
        this.callback = callback;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_costem);
        this.message = message;
        initTwoButtonsWithFlag();
        window = this.getWindow();
        window.setWindowAnimations(R.style.AnimationPreview);
    }
}

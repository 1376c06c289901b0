/*
 * Shows a message in a dialog with no title and either one close button or a confirm and cancel
 * pair, chosen by which constructor is used. The constructors differ only in which callbacks they
 * store and which init method they call; onClick then routes by button id. twoButtons decides
 * whether clicks go to the ChoiceListener or to the ActionCallback, and a non-null ConfirmCallback
 * keeps the dialog open after confirm.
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
import com.dorrorel.dinner_distribution.callback.ChoiceListener;
import com.dorrorel.dinner_distribution.callback.ConfirmCallback;
import com.dorrorel.dinner_distribution.tools.DebugLog;

public class WarningDialog2 extends Dialog implements View.OnClickListener {
    private Window window = null;
    private Context context;
    private Button confirmButton;
    private Button cancelButton;
    private Button singleButton;
    private View divider;
    /**
     * Public flag for callers; onClick sets it false on every path except cancel with twoButtons,
     * and nothing here sets it true.
     */
    public boolean pending = false;
    private boolean twoButtons = false;
    ActionCallback actionCallback;
    private ConfirmCallback confirmCallback;
    ChoiceListener choiceListener;
    private TextView titleView;
    private String message;
    private LinearLayout buttonLayout;

    /**
     * Single-button form: only the close button is wired, so confirmButton, cancelButton and
     * divider stay null.
     */
    public WarningDialog2(Context context, int theme, String message) {

        super(context, theme);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);//隐去标题
        setContentView(R.layout.dialog_warning);
        this.message = message;
        initSingleButton();
        window = getWindow();
        window.setWindowAnimations(R.style.AnimationPreview);
    }

    /**
     * Confirm runs the listener and then dismisses; cancel just dismisses.
     */
    public WarningDialog2(Context context, int theme, String message, ActionCallback listener) {
        super(context, theme);
        this.context = context;
        actionCallback = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);//隐去标题
        setContentView(R.layout.dialog_warning);
        this.message = message;
        initTwoButtons();
        window = getWindow();

        window.setWindowAnimations(R.style.AnimationPreview);
    }

    /**
     * Like the previous form, but since listener2 is non-null, confirm leaves the dialog showing
     * and the caller has to dismiss it.
     */
    public WarningDialog2(Context context, int theme, String message, ActionCallback listener, ConfirmCallback listener2) {
        super(context, theme);
        this.context = context;
        actionCallback = listener;
        this.confirmCallback = listener2;
        requestWindowFeature(Window.FEATURE_NO_TITLE);//隐去标题
        setContentView(R.layout.dialog_warning);
        this.message = message;
        initTwoButtons();
        window = getWindow();

        window.setWindowAnimations(R.style.AnimationPreview);
    }

    /**
     * With twoButtons true, confirm goes to onFirst and cancel to onSecond; cancel then leaves the
     * dialog open for the listener to close.
     */
    public WarningDialog2(Context context, int theme, String message, boolean twoButtons, ChoiceListener listener) {
        super(context, theme);
        this.context = context;
        this.twoButtons = twoButtons;
        choiceListener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);//隐去标题
        setContentView(R.layout.dialog_warning);
        this.message = message;
        initTwoButtons();
        window = getWindow();
        window.setWindowAnimations(R.style.AnimationPreview);
    }

    private void initSingleButton() {
        try {
            titleView = (TextView) findViewById(R.id.dialog_warning_text);
            titleView.setText(message);
            singleButton = (Button) findViewById(R.id.dialog_warning_btn);
            singleButton.setVisibility(View.VISIBLE);
            singleButton.setOnClickListener(this);
        } catch (Exception e) {
            System.out.println("initControl error:" + e);
        }
    }

    private void initTwoButtons() {
        try {
            titleView = (TextView) findViewById(R.id.dialog_warning_text);
            titleView.setText(message);
            buttonLayout = (LinearLayout) findViewById(R.id.linear_two_btn);
            buttonLayout.setVisibility(View.VISIBLE);
            divider = findViewById(R.id.view);
            confirmButton = (Button) findViewById(R.id.dialog_warning_btn_confirm);

            confirmButton.setOnClickListener(this);
            cancelButton = (Button) findViewById(R.id.dialog_warning_btn_cancel);
            cancelButton.setOnClickListener(this);
        } catch (Exception e) {
            System.out.println("initControl error:" + e);
        }
    }

    /**
     * Looks the button up by id on each call rather than using the field, so it does not depend on
     * which init method ran.
     */
    public void setCancelText(String text) {
        Button button = (Button) findViewById(R.id.dialog_warning_btn_cancel);
        button.setText(text);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_warning_btn:
                this.dismiss();
                pending = false;
                break;
            case R.id.dialog_warning_btn_cancel:
                DebugLog.logEvent("cancel");
                // Only ChoiceListener dialogs take this branch, and they are not dismissed here.
                if (twoButtons) {
                    choiceListener.onSecond();
                } else {
                    this.dismiss();
                    pending = false;
                }
                break;
            case R.id.dialog_warning_btn_confirm:
                DebugLog.logEvent("confirm");
                if (twoButtons) {
                    choiceListener.onFirst();
                } else {
                    actionCallback.onAction();
                }
                // Cleared even when a ConfirmCallback keeps the dialog open.
                pending = false;
                if (confirmCallback == null) {
                    this.dismiss();
                }
                break;
        }
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Needs a two-button constructor, since the single-button one leaves these fields null;
     * setCancelable(false) stops the back key from cancelling, leaving confirm as the way out.
     */
    public void setSingleButtonMode() {
        confirmButton.setBackgroundResource(R.drawable.corners_dialog_changeavator_bottom_bg);
        cancelButton.setVisibility(View.GONE);
        this.setCancelable(false);
        divider.setVisibility(View.GONE);
    }

    /**
     * Same by-id lookup as setCancelText, for the confirm button.
     */
    public void setConfirmText(String text) {
        Button button = (Button) findViewById(R.id.dialog_warning_btn_confirm);
        button.setText(text);
    }

}

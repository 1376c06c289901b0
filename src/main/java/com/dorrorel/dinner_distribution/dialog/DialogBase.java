/*
 * Provides an abstract dialog frame that subclasses fill in. Subclasses supply initViews(),
 * validate(), onPositive() and onDismissed(), and they configure the title, message, button texts,
 * a custom view and sizing through setters before the dialog is first shown. onCreate() inflates
 * v2_dialog_base and runs initViews(). It then reads those settings once to show or hide the title
 * bar, the content or custom panel and each button, and to size the window. The positive button
 * dismisses only when validate() returns true, and the negative button calls onPositive() and
 * dismisses. The dismiss listener calls onDismissed(), drops view and context references and
 * forwards to any dismissListener.
 */
package com.dorrorel.dinner_distribution.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrorel.dinner_distribution.R;

/**
 * Base Dialog class.
 */
abstract public class DialogBase extends Dialog {

    /**
     * Drives both setCancelable and setCanceledOnTouchOutside in onCreate; false blocks back
     * presses and outside taps alike.
     */
    private boolean cancelableFlag = true;

    public DialogBase(Context context) {
        // Always uses the alert style; this constructor gives subclasses no way to choose another
        // theme.
        super(context, R.style.alert);
        this.context = context;
    }

    public void setCancelableFlag(boolean cancelableFlag) {
        this.cancelableFlag = cancelableFlag;
    }

    public boolean isCancelableFlag() {
        return cancelableFlag;
    }

    /**
     * Calls back when the dialog is dismissed.
     */
    protected abstract void onDismissed();

    /**
     * Checks if good to dismiss.
     */
    protected abstract boolean validate();

    /**
     * Initialize views during onCreate().
     */
    protected abstract void initViews();

    /**
     * Listener for the positive button.
     */
    protected DialogInterface.OnClickListener positiveListener = null;

    /**
     * Calls back when the negative button is clicked.
     */
    protected abstract void onPositive();

    /**
     * Listener for the negative button.
     */
    protected DialogInterface.OnClickListener negativeListener = null;

    /**
     * The dismiss listener.
     */
    protected OnDismissListener dismissListener = null;

    /**
     * Context used by this dialog.
     */
    protected Context context = null;

    private String title = null;

    private String message = null;

    private String positiveText = null;

    private String negativeText = null;

    /**
     * Cleared by the listener from createDismissListener() when the dialog is dismissed.
     */
    protected View customView = null;

    /**
     * A value of 0 or less means unset; onCreate only applies positive values, as
     * WindowManager.LayoutParams sizes in pixels.
     */
    private int fixedWidth = 0;

    private int fixedHeight = 0;

    private final int noValue = -1;

    private boolean fullScreen = false;

    private boolean showTitle = true;

    /**
     * Applied after the fixed size, so a positive extra value replaces the fixed one rather than
     * adding to it: fixedWidth 600 with extraWidth 800 gives a width of 800.
     */
    private int extraWidth = 0;
    private int extraHeight = 0;
    private int marginValue = 0;

    /**
     * Assigned in onCreate and nulled on dismiss, so they are null before the first show and after
     * dismissal.
     */
    protected Button positiveButton;

    protected Button negativeButton;

    /**
     * Sets the listener for the positive button.
     */
    public void setPositiveListener(
            DialogInterface.OnClickListener positiveListener)
    {
        this.positiveListener = positiveListener;
    }

    /**
     * Sets the listener for the negative button.
     */
    public void setNegativeListener(
            DialogInterface.OnClickListener negativeListener)
    {
        this.negativeListener = negativeListener;
    }

    /**
     * Sets the dialog to fullscreen
     */
    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    /**
     * Set to false if this dialog should have no title bar etc
     * @param showTitle
     */
    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    /**
     * Returns the fixed height set by setFixedHeight(). 0 if not set.
     */
    protected int getFixedHeight() {
        return fixedHeight;
    }

    /**
     * Returns the fixed width set by setFixedWidth(). 0 if not set.
     */
    protected int getFixedWidth() {
        return fixedWidth;
    }

    /**
     * @param title
     *            Dialog title
     */
    public void setDialogTitle(String title) {
        this.title = title;
    }

    /**
     * Sets a dismiss listener to be called when the dialog is dismissed
     *
     * @param dl
     *            Dismiss Listener
     */
    public void setDismissListener(OnDismissListener dl) {
        this.dismissListener = dl;
    }

    /**
     * @param message
     *            Message text.
     */
    protected void setMessage(String message) {
        this.message = message;
    }

    /**
     * @param positiveText
     *            Positive button text.
     */
    protected void setPositiveText(String positiveText) {
        this.positiveText = positiveText;
    }

    /**
     * @param negativeText
     *            Negative button text.
     */
    protected void setNegativeText(String negativeText) {
        this.negativeText = negativeText;
    }

    /**
     * Shown in place of the message.
     *
     * @param customView
     *            Custom view to display in the content area of the dialog.
     */
    protected void setCustomView(View customView) {
        this.customView = customView;
    }

    /**
     * If set, width will match this
     *
     * @param fixedWidth
     *            Fixed width of this dialog.
     */
    protected void setFixedWidth(int fixedWidth) {
        this.fixedWidth = fixedWidth;
    }

    /**
     * If set, height will match this
     *
     * @param fixedHeight
     *            Fixed height of this dialog.
     */
    protected void setFixedHeight(int fixedHeight) {
        this.fixedHeight = fixedHeight;
    }


    public void setMarginValue(int marginValue) {
        this.marginValue = marginValue;
    }

    public void setExtraWidth(int extraWidth) {
        this.extraWidth = extraWidth;
    }

    public void setExtraHeight(int extraHeight) {
        this.extraHeight = extraHeight;
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    public int getMarginValue() {
        return marginValue;
    }

    public int getExtraWidth() {
        return extraWidth;
    }

    public int getExtraHeight() {
        return extraHeight;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    protected String getMessage() {
        return message;
    }

    protected String getNegativeText() {
        return negativeText;
    }

    protected String getPositiveText() {
        return positiveText;
    }

    public String getTitle() {
        return title;
    }

    protected View getCustomView() {
        return customView;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initViews() so subclasses can look up views, and
        // initViews() runs before customView is read, so it may create the custom view itself.
        setContentView(R.layout.v2_dialog_base);

        initViews();

        LinearLayout topPanel = (LinearLayout) findViewById(R.id.dialog_top);
        View titleDividor = (View) findViewById(R.id.title_red_line);

        // The title bar and the divider below it are shown or hidden together.
        if (showTitle == true) {
            topPanel.setVisibility(View.VISIBLE);
            titleDividor.setVisibility(View.VISIBLE);
        } else {
            topPanel.setVisibility(View.GONE);
            titleDividor.setVisibility(View.GONE);
        }

        ((TextView) findViewById(R.id.dialog_title)).setText(getTitle());
        ((TextView) findViewById(R.id.dialog_message)).setText(getMessage());

        // Only one of the two panels is hidden: the message panel when a custom view exists,
        // otherwise the custom panel.
        if (customView != null) {
            FrameLayout custom = (FrameLayout) findViewById(R.id.dialog_custom);
            custom.addView(customView, new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT));
            findViewById(R.id.dialog_contentPanel).setVisibility(View.GONE);
        } else {
            findViewById(R.id.dialog_customPanel).setVisibility(View.GONE);
        }

        positiveButton = (Button) findViewById(R.id.dialog_positivebutton);
        negativeButton = (Button) findViewById(R.id.dialog_negativebutton);

        // A null or empty text hides the button and attaches no listener; hiding the positive
        // button also shows the two spacer views.
        if (positiveText != null && positiveText.length() > 0) {
            positiveButton.setText(positiveText);
            positiveButton.setOnClickListener(createPositiveClickListener());
        } else {
            positiveButton.setVisibility(View.GONE);
            findViewById(R.id.dialog_leftspacer).setVisibility(View.VISIBLE);
            findViewById(R.id.dialog_rightspacer).setVisibility(View.VISIBLE);
        }

        if (negativeText != null && negativeText.length() > 0) {
            negativeButton.setText(negativeText);
            negativeButton.setOnClickListener(createNegativeClickListener());
        } else {
            negativeButton.setVisibility(View.GONE);
        }

        WindowManager.LayoutParams params = getWindow().getAttributes();

        // Size precedence runs fixed, then extra, then fullScreen, each overriding the one before:
        // fixedHeight 400, extraHeight 0 and fullScreen false leave the height at 400, while
        // fullScreen true forces MATCH_PARENT.
        if (getFixedWidth() > 0) {
            params.width = getFixedWidth();
        }
        if (getFixedHeight() > 0) {
            params.height = getFixedHeight();
        }

        if (getExtraWidth() > 0) {
            params.width = getExtraWidth();
        }
        if (getExtraHeight() > 0) {
            params.height = getExtraHeight();
        }

        if (fullScreen) {
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
        }

        if (cancelableFlag == true) {
            this.setCanceledOnTouchOutside(true);
            this.setCancelable(true);
        } else {
            this.setCanceledOnTouchOutside(false);
            this.setCancelable(false);
        }

        getWindow().setAttributes(params);
        // Installed last, so this teardown listener replaces any listener set earlier through
        // Dialog.setOnDismissListener.
        setOnDismissListener(createDismissListener());

        // Resizes the window when the soft keyboard opens, so the layout shrinks above the
        // keyboard instead of being covered.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    protected OnDismissListener createDismissListener() {
        return new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // onDismissed() runs first, while context and the buttons are still set, so
                // subclasses can still use them there.
                DialogBase.this.onDismissed();
                // The listener removes itself, so it won't fire again unless it is installed anew.
                DialogBase.this.setOnDismissListener(null);
                DialogBase.this.customView = null;
                DialogBase.this.context = null;
                DialogBase.this.positiveButton = null;
                DialogBase.this.negativeButton = null;
                if (dismissListener != null) {
                    // The outside listener receives null rather than this dialog as its argument.
                    dismissListener.onDismiss(null);
                }
            }
        };
    }

    protected View.OnFocusChangeListener createFocusListener() {
        return new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                // Selects all text when an EditText gains focus, for example the range 0 to 5 for
                // "hello"; other views are ignored. onCreate does not attach this listener, so
                // subclasses must attach it themselves.
                if (hasFocus && v instanceof EditText) {
                    EditText editText = (EditText) v;
                    editText.setSelection(0, editText.getText().length());
                }
            }
        };
    }

    protected View.OnClickListener createPositiveClickListener() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A false validate() keeps the dialog open with no further action.
                if (validate()) {
                    dismiss();
                }
            }
        };
    }

    protected View.OnClickListener createNegativeClickListener() {
        return new View.OnClickListener() {
            public void onClick(View v) {
                // The negative button calls onPositive() and always dismisses, without consulting
                // validate().
                onPositive();
                dismiss();
            }
        };
    }
}

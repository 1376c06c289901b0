/*
 * Shows a full-window dialog from the input_dialog layout with a prompt, a single EditText and
 * cancel and confirm tap targets, reporting typed text through InputListener. Each constructor
 * inflates the layout, binds views with ButterKnife and then runs setupWindow(), which needs the
 * bound views to set the prompt and the input typeface. Tapping confirm passes the current text to
 * the listener without closing the dialog, while tapping cancel dismisses it. After construction,
 * setters change the prompt, hint and button labels directly on the bound views.
 */
package com.dorrorel.dinner_distribution.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrorel.dinner_distribution.R;
import com.dorrorel.dinner_distribution.tools.FontLoader;

public class InputDialog extends Dialog {

    private Window window;

    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    @BindView(R.id.tv_content)
    TextView tvContent;

    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    @BindView(R.id.view_line)
    View viewLine;

    @BindView(R.id.et_text)
    EditText etText;

    /**
     * Callback for the confirm tap; it receives the EditText contents as a string, possibly empty.
     */
    public interface InputListener {
        void onInput(String content);
    }

    private Context context;
    private String content;
    private InputListener listener;

    /**
     * set up window
     */
    private void setupWindow() {
        window = getWindow();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        getWindow().setAttributes(params);

        tvContent.setText(content);

        etText.setTypeface(FontLoader.getTypeface(getContext()));
    }

    /**
     * show confirm layout
     */
    private void showConfirm() {
        // Only the constructor taking an InputListener calls this, so the other constructors leave
        // the confirm view and divider as the layout defines them.
        tvConfirm.setVisibility(View.VISIBLE);
        viewLine.setVisibility(View.VISIBLE);
    }

    /**
     * Creates the dialog with the default theme.
     *
     * @param context context
     */
    public InputDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        setContentView(R.layout.input_dialog);
        ButterKnife.bind(this);
        content = content;
        setupWindow();
    }

    /**
     * init
     *
     * @param context
     * @param themeResId
     * @param content
     * @param listener
     */
    public InputDialog(@NonNull Context context, @StyleRes int themeResId, String content, InputListener listener) {
        super(context, themeResId);
        this.context = context;
        this.listener = listener;
        this.content = content;
        setContentView(R.layout.input_dialog);
        ButterKnife.bind(this);
        setupWindow();
        // showConfirm() runs after binding because it touches tvConfirm and viewLine.
        showConfirm();
    }

    /**
     * Returns the bound field itself, so callers can read or change its text, focus or input type
     * directly.
     */
    public EditText getInputText(){return etText;}

    /**
     * init with cancel behaviour
     *
     * @param cancelable
     * @param cancelListener
     */
    protected InputDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        // Cancel behaviour comes from the Dialog superclass; no listener is set, so confirm taps
        // report nothing.
        super(context, cancelable, cancelListener);
        this.context = context;
        setContentView(R.layout.input_dialog);
        ButterKnife.bind(this);
        content = content;
        setupWindow();
    }

    /**
     * init
     *
     * @param context
     * @param themeResId
     * @param content
     */
    public InputDialog(@NonNull Context context, @StyleRes int themeResId, String content) {
        // Without a listener the confirm tap has no effect; the cancel view still dismisses.
        super(context, themeResId);
        this.context = context;
        this.content = content;
        setContentView(R.layout.input_dialog);
        ButterKnife.bind(this);
        setupWindow();
    }

    public void setContent(String newContext) {
        // TextUtils.isEmpty covers both null and "", so either ends up as an empty string in
        // content and on screen.
        if(TextUtils.isEmpty(newContext)){
            newContext = "";
        }
        content = newContext;
        tvContent.setText(newContext);
    }

    public void setInputHint(String newContext) {
        etText.setHint(newContext);
    }

    public void setCancelText(String text) {
        tvCancel.setText(text);
    }

    public void setConfirmText(String text) {
        tvConfirm.setText(text);
    }

    /**
     * ok button on click
     */
    @OnClick(R.id.tv_confirm)
    void confirmClk() {
        if (listener != null) {
            // The dialog stays open after reporting, so callers that want it closed must call
            // dismiss() themselves.
            listener.onInput(etText.getText().toString());
        }
    }

    /**
     * cancel button on click
     */
    @OnClick(R.id.tv_cancel)
    void dismissDialog() {
        // Closes without calling the listener.
        dismiss();
    }
}

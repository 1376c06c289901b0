/*
 * Shows a full-window warning dialog built from the warning_dialog layout, with a text message and
 * a tap target that reports to a ConfirmCallback. The constructors that build the UI inflate the
 * layout, bind views through ButterKnife and then call setupWindow(), which sizes the window and
 * copies content into tvContent. That order matters because setupWindow reads bound views. After
 * construction, setContent and setCancelText change the text directly on the bound views.
 */
package com.dorrorel.dinner_distribution.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrorel.dinner_distribution.R;

public class CheckPermissionDialog extends Dialog {

    private Window window;

    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    @BindView(R.id.tv_content)
    TextView tvContent;

    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    @BindView(R.id.view_line)
    View viewLine;

    /**
     * Receives onConfirm() when tv_cancel is tapped; when null, tapping does nothing, not even
     * dismiss.
     */
    private ConfirmCallback callback;

    private Context context;
    private String content;

    /**
     * set up window
     */
    private void setupWindow() {
        // Both dimensions are MATCH_PARENT so the dialog window covers its parent, with the
        // content centered.
        window = getWindow();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        getWindow().setAttributes(params);

        // Shows whatever content holds at construction time; in the one-argument constructor it is
        // still null at this point.
        tvContent.setText(content);
    }

    /**
     * Creates the dialog with the default theme.
     *
     * @param context context
     */
    public CheckPermissionDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        setContentView(R.layout.warning_dialog);
        // Binding must follow setContentView, since ButterKnife looks the views up in the inflated
        // window.
        ButterKnife.bind(this);
        content = content;
        setupWindow();
    }

    /**
     * Only sets the theme and context: this constructor neither inflates a layout nor binds views.
     */
    public CheckPermissionDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    /**
     * init
     *
     * @param context
     * @param themeResId
     * @param content
     * @param callback
     */
    public CheckPermissionDialog(@NonNull Context context, @StyleRes int themeResId, String content, ConfirmCallback callback) {
        super(context, themeResId);
        this.context = context;
        this.callback = callback;
        this.content = content;
        setContentView(R.layout.warning_dialog);
        ButterKnife.bind(this);
        setupWindow();
    }

    /**
     * Updates both the stored content and the visible text, so tvContent must already be bound by
     * a UI-building constructor.
     */
    public void setContent(String newContext) {
        content = newContext;
        tvContent.setText(newContext);
    }

    public void setCancelText(String text) {
        tvCancel.setText(text);
    }

    /**
     * cancel button on click, notifies the callback
     */
    @OnClick(R.id.tv_cancel)
    void confirmClk() {
        // A null callback leaves the dialog open; with a callback, onConfirm runs before dismiss,
        // so the callback runs while the dialog is still showing.
        if (callback != null) {
            callback.onConfirm();
            dismiss();
        }
    }
}

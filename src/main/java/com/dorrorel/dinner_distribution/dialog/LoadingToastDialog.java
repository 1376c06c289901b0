/*
 * Shows a cancelable, toast-style loading dialog from toast_loading_layout that closes when its
 * foreground view is tapped. onCreate() inflates the layout before ButterKnife.bind() runs, so the
 * click binding can find the foreground view.
 */
package com.dorrorel.dinner_distribution.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorrorel.dinner_distribution.R;

public class LoadingToastDialog extends Dialog{
    @BindView(R.id.loading_toast_foreground)
    View v_fore;
    private Context context;

    public LoadingToastDialog(Context context) {
        super(context, R.style.CustomDialog);
        this.context = context;
    }

    public LoadingToastDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @OnClick(R.id.loading_toast_foreground)
    void dismissToastDialog(){
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.toast_loading_layout);

        // Back presses close it as well as the foreground tap.
        setCancelable(true);

        // Binding must come after setContentView; before it, the foreground view lookup would fail
        // and throw.
        ButterKnife.bind(this);
    }
}

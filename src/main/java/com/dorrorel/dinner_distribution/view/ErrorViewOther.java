/*
 * Same error panel as ErrorView, but inflated from view_errorview_other and without a getter for
 * the text or a way to hide the button.
 */
package com.dorrorel.dinner_distribution.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrorel.dinner_distribution.R;
import com.dorrorel.view.UyButton;

public class ErrorViewOther extends LinearLayout {
    private TextView errorTextView;
    private UyButton retryButton;
    private ErrorListener errorListener;
    private ActionCallback retryListener;
    private String title;

    public ErrorViewOther(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    /**
     * Does not inflate the layout, so retryButton stays null with this constructor.
     */
    public ErrorViewOther(Context context) {
        super(context);
    }

    public void setErrorListener(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_errorview_other, this, true);
        errorTextView = (TextView) this.findViewById(R.id.error_text_tv);
        retryButton = (UyButton) this.findViewById(R.id.retry_bt);
        // Calls the latest callback given to setOnClickRetryButton, if any.
        retryButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (retryListener != null) {
                    retryListener.onAction();
                }
            }
        });
    }

    public void setTextTile(String title) {
        ((TextView) findViewById(R.id.error_text_tv)).setText(title);
    }

    public void setOnClickRetryButton(ActionCallback retryListener) {
        this.retryListener = retryListener;
    }
}

/*
 * A composite error panel inflated from view_errorview, with a message TextView and a retry
 * button. Retry taps are forwarded to whatever ActionCallback is stored when the tap happens.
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

public class ErrorView extends LinearLayout {
    private TextView errorTextView;
    private UyButton retryButton;
    private ErrorListener errorListener;
    private ActionCallback retryListener;
    private String title;

    public ErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    /**
     * Does not call initView, so the layout is not inflated and errorTextView and retryButton stay
     * null.
     */
    public ErrorView(Context context) {
        super(context);
    }

    public void setErrorListener(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_errorview, this, true);
        errorTextView = (TextView) this.findViewById(R.id.error_text_tv);
        retryButton = (UyButton) this.findViewById(R.id.retry_bt);
        // Reads retryListener at click time, so setOnClickRetryButton can be called before or
        // after inflation; null makes the button do nothing.
        retryButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (retryListener != null) {
                    retryListener.onAction();
                }
            }
        });
    }

    /**
     * Looks the TextView up again by id instead of using errorTextView; the result is the same
     * view.
     */
    public void setTextTile(String title) {
        ((TextView) findViewById(R.id.error_text_tv)).setText(title);
    }

    //设置重试按钮是否隐藏
    public void setRetryButtonHidden(boolean isHidden) {
        // GONE rather than INVISIBLE, so the button also gives up its space in the layout.
        if (isHidden) {
            retryButton.setVisibility(GONE);
        } else {
            retryButton.setVisibility(VISIBLE);
        }
    }

    public String getErrorText() {
        return errorTextView.getText().toString();
    }

    public void setOnClickRetryButton(ActionCallback retryListener) {
        this.retryListener = retryListener;
    }
}

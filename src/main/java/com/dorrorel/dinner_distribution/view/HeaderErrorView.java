/*
 * Inflates header_error_view into this RelativeLayout and keeps its error TextView. All three
 * constructors do the same inflation, so setErrorText works however the view is created.
 */
package com.dorrorel.dinner_distribution.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrorel.dinner_distribution.R;

/**
 * Header error.
 */
public class HeaderErrorView extends RelativeLayout {
    private TextView errorView;

    public HeaderErrorView(Context context) {
        super(context);
        initView(context);
    }

    public HeaderErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HeaderErrorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.header_error_view, this, true);
        errorView = (TextView) findViewById(R.id.error_tv);

    }

    public void setErrorText(String error) {
        // Replaces the text shown in the error_tv view of the inflated layout.
        errorView.setText(error);
    }
}

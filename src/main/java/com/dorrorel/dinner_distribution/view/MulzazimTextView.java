/*
 * A TextView subclass whose three constructors pass their arguments straight to TextView; initView
 * changes nothing about drawing or text handling.
 */
package com.dorrorel.dinner_distribution.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class MulzazimTextView extends TextView {
	private Context context;

	public MulzazimTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
	}

	public MulzazimTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public MulzazimTextView(Context context) {
		super(context);
		initView(context);
	}
}

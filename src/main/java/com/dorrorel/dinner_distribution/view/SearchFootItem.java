/*
 * Both constructors route through initView, which adds no children or behaviour, so the view acts
 * as a plain RelativeLayout container.
 */
package com.dorrorel.dinner_distribution.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SearchFootItem extends RelativeLayout {

	public SearchFootItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public SearchFootItem(Context context) {
		super(context);
		initView(context);
	}

	private void initView(Context context) {
	}

}

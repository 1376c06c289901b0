/*
 * Shows a tab label with a numeric counter and a bottom line; both constructors store the Context
 * and then inflate the layout. The counter lives only as the text of its TextView: setNumber
 * writes the decimal string and getNumber parses it back.
 */
package com.dorrorel.dinner_distribution.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrorel.dinner_distribution.R;

public class PersonalTabView extends LinearLayout {

	private TextView nameView;
	private TextView numberView;
	private Context context;
	private View bottomLine ;

	public void setNumberVisible(boolean visible) {
		if (visible) {
			numberView.setVisibility(View.VISIBLE);
		} else {
			numberView.setVisibility(View.GONE);
		}
	}

	/**
	 * resId is a colour resource id resolved through the stored Context, not a colour value.
	 */
	public void setBottomLineColor(int resId) {
		bottomLine.setBackgroundColor(context.getResources().getColor(resId));
	}

	public int getNumber() {
		// Empty text gives 0; text that is not a whole number after trimming makes
		// Integer.parseInt throw NumberFormatException.
		if (!TextUtils.isEmpty(numberView.getText())) {
			return Integer.parseInt(numberView.getText().toString().trim());
		} else {
			return 0;
		}
	}

	public void setNumber(int number) {
		numberView.setText("" + number);
	}

	public void setTextColor(int color) {
		// Takes a colour resource id, resolved through the stored Context, like
		// setBottomLineColor.
		nameView.setTextColor(context.getResources().getColor(color));
	}

	public void setText(String text) {
		nameView.setText(text);
	}

	private void initView() {
		LayoutInflater.from(context).inflate(R.layout.personal_tab_view, this,
				true);
		nameView = (TextView) findViewById(R.id.tv_name);
		bottomLine =  findViewById(R.id.buttom_line);
		numberView = (TextView) findViewById(R.id.smol_number);
	}

	public PersonalTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public PersonalTabView(Context context) {
		super(context);
		this.context = context;
		initView();
	}
}

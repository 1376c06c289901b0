/*
 * Shows two buttons inflated from a layout and keeps one highlighted, storing the active side in a
 * boolean. When a FilterClickListener is set, a tap first reports the position to it, then
 * repaints both buttons through setCheckedButton and stores the side. Callers can also call
 * setCheckedButton directly to change the highlight without notifying the listener.
 */
package com.dorrorel.dinner_distribution.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.dorrorel.dinner_distribution.R;

/**
 * Two-button filter switch; position 0 selects the right button, 1 the left one.
 */
public class OrdersClassFilterButton  extends RelativeLayout {

	private boolean initialized;
	/**
	 * Starts true, matching position 0, but no constructor repaints the buttons, so they look as
	 * the layout defines them until setCheckedButton runs.
	 */
	private boolean right = true;
	private FilterClickListener iFilterClick;
	Button leftButton;
	Button rightButton;
	public OrdersClassFilterButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context,attrs);
	}

	private void initView(Context context, AttributeSet attrs) {
		LayoutInflater.from(context).inflate(R.layout.view_order_class_filter, this, true);
		leftButton= (Button)findViewById(R.id.singer_button);
		leftButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With no listener set, the tap is ignored entirely, including the highlight
				// change, so setiFilterClick must be called before taps toggle anything.
				if (iFilterClick !=null) {
					iFilterClick.onFilterClick(1);
					setCheckedButton(1);
					setRight(false);
				}
			}
		});
		rightButton= (Button)findViewById(R.id.class_button);
		rightButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (iFilterClick !=null) {
					iFilterClick.onFilterClick(0);
					setCheckedButton(0);
					setRight(true);
				}
			}
		});
		initialized=true;
	}
	
	
	
	public void setLeftButtonText(String str){
		leftButton.setText(str);
	}
	public void setRightButtonText(String str){
		rightButton.setText(str);
	}
	/**
	 * Changes text colour and background on both buttons at once so only one looks selected; any
	 * pos other than 0 or 1 leaves the buttons and the stored side as they were.
	 */
	public void setCheckedButton(int pos){
		if (pos == 0) {
			rightButton.setTextColor(getResources().getColor(R.color.white));
			rightButton.setBackgroundResource(R.drawable.filter_order_today_bg_select);
			leftButton.setTextColor(getResources().getColor(R.color.base_color));
			leftButton.setBackgroundResource(R.drawable.filter_order_whole_bg);
			setRight(true);
		}else if (pos == 1) {
			rightButton.setTextColor(getResources().getColor(R.color.base_color));
			rightButton.setBackgroundResource(R.drawable.filter_order_today_bg);
			leftButton.setTextColor(getResources().getColor(R.color.white));
			leftButton.setBackgroundResource(R.drawable.filter_order_whole_bg_select);
			setRight(false);
		}
	}
	public boolean isRight() {
		return right;
	}
	public void setRight(boolean right) {
		this.right = right;
	}
	public FilterClickListener getiFilterClick() {
		return iFilterClick;
	}
	public void setiFilterClick(FilterClickListener iFilterClick) {
		this.iFilterClick = iFilterClick;
	}
	/**
	 * Inflates a different layout but finds the buttons by the same ids and attaches no click
	 * listeners, so taps on this variant never toggle.
	 */
	private void initView(Context context, String text) {
		LayoutInflater.from(context).inflate(R.layout.home_filter_button_view, this, true);
		leftButton= (Button)findViewById(R.id.singer_button);
		rightButton= (Button)findViewById(R.id.class_button);
		initialized=true;
	}
	public OrdersClassFilterButton(Context context, String text) {
		super(context);
		initView(context,text);
	}
	
}

/*
 * Two-option filter bar made of two UyButton views, axhanaButton and tamakButton, where exactly
 * one shows as selected. The constructor for inflation from XML inflates one layout, wires both
 * clicks, and selects status 1 at start. The constructor that takes restaurant_property inflates a
 * different layout and only looks up the buttons, without adding click handling. setCheckedButton
 * swaps the colors and backgrounds, and clickListener is told which status was chosen.
 */
package com.dorrorel.dinner_distribution.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.dorrorel.dinner_distribution.R;
import com.dorrorel.view.UyButton;

/**
 * 食堂筛选按钮
 */
public class Canteen_Footer_Button extends RelativeLayout{
	private boolean ready;
	UyButton axhanaButton ,tamakButton;
	public Canteen_Footer_Button(Context context, String restaurant_property) {
		super(context);
		initFilterView(context,restaurant_property);
	}

	//========================================
	public FilterClickListener getiFilterClick() {
		return clickListener;
	}

	/**
	 * Status 0 selects tamakButton and status 1 selects axhanaButton; any other value leaves both
	 * unchanged.
	 */
	public void setCheckedButton(int status){
        Resources resources = getResources();

		if(status==0){	//选中 tamak
			tamakButton.setTextColor(resources.getColor(R.color.base_color));
			tamakButton.setBackgroundResource(R.drawable.tamak_bg_select);

			axhanaButton.setTextColor(resources.getColor(R.color.white));
			axhanaButton.setBackgroundResource(R.drawable.axhana_bg_normal);
		}else if(status==1){	//选中 axhana
			tamakButton.setTextColor(resources.getColor(R.color.white));
			tamakButton.setBackgroundResource(R.drawable.tamak_bg_normal);

			axhanaButton.setTextColor(resources.getColor(R.color.base_color));
			axhanaButton.setBackgroundResource(R.drawable.axhana_bg_select);
		}
	}
	
	public void setiFilterClick(FilterClickListener iFilterClick) {
		this.clickListener = iFilterClick;
	}
	
	/**
	 * Optional listener; a null value means a click only changes the highlighted button.
	 */
	private FilterClickListener clickListener;

	//====================================================
    public Canteen_Footer_Button(Context context, AttributeSet attrs) {
        super(context, attrs);
        initButtons(context,attrs);
    }

	private void initButtons(Context context, AttributeSet attrs) {
		LayoutInflater.from(context).inflate(R.layout.view_canteen_rice_uybuttons, this,true);
		axhanaButton = (UyButton) findViewById(R.id.axhana_button);
		axhanaButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
                // The listener is notified before the highlight changes, with 1 for axhanaButton.
                if(clickListener!=null)
				    clickListener.onFilterClick(1);
				setCheckedButton(1);
			}
		});
		tamakButton = (UyButton) findViewById(R.id.tamak_button);
		tamakButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
                if(clickListener!=null)
				    clickListener.onFilterClick(0);
				setCheckedButton(0);
			}
		});
		// Highlights axhanaButton at start without notifying the listener.
		setCheckedButton(1);
	}

	private void initFilterView(Context context, String restaurant_property) {
		// Uses a different layout and sets no click listeners, so a view built this way reports no
		// clicks.
		LayoutInflater.from(context).inflate(R.layout.home_filter_button_view, this,true);
		axhanaButton = (UyButton) findViewById(R.id.axhana_button);
		tamakButton = (UyButton) findViewById(R.id.tamak_button);
		ready=true;
	}
}

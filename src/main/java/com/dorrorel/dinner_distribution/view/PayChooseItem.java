/*
 * Builds one row of a payment-choice list from a layout with a title, subtitle, image, checkbox
 * and bottom divider. One constructor sets the image from a drawable resource; the other loads it
 * from a URL through the shared ImageLoader with displayOptions. Both set the checkbox from their
 * boolean argument. Setters then change text, colour, image, checked state and divider visibility,
 * and subtitle, title and image views are looked up by id on each call.
 */
package com.dorrorel.dinner_distribution.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrorel.dinner_distribution.R;
import com.dorrorel.dinner_distribution.tools.DebugLog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

public class PayChooseItem extends LinearLayout{
	
	private View bottomLine;
	private CheckBox checkBox;
	private ImageLoader imageLoader =ImageLoader.getInstance();
	/**
	 * Shows the same drawable while loading, for an empty URI and on failure, waits 1000 ms before
	 * each load and caches decoded bitmaps in memory. The Handler is created along with the field,
	 * so it binds to the Looper of the thread that builds the item, normally the UI thread.
	 */
	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
	.showImageOnLoading(R.drawable.icon_distribution)
	.showImageForEmptyUri(R.drawable.icon_distribution)
	.showImageOnFail(R.drawable.icon_distribution)
	.resetViewBeforeLoading(false)
	.delayBeforeLoading(1000)
	.cacheInMemory(true)
	.considerExifParams(false)
	.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
	.bitmapConfig(Bitmap.Config.ARGB_8888)
	.displayer(new SimpleBitmapDisplayer())
	.handler(new Handler()).build();
	// true hides the bottom line, false shows it
	public void setBottomLineVisible(boolean visible){
		if (visible) {
			bottomLine.setVisibility(View.GONE);
		}else {
			bottomLine.setVisibility(View.VISIBLE);
		}
	}
	public void setChecked(boolean checked){
		
		// Every call is logged through DebugLog before the box changes.
		DebugLog.logError("setChecked "+checked);
		
		checkBox.setChecked(checked);
	}
	
	public void setSubTitleColor(int color){
		((TextView)findViewById(R.id.item_subtitle)).setTextColor(color);
	}
	public void setTitle(String str){
		((TextView)findViewById(R.id.item_title)).setText(str);
	}
	public void setSubTitle(String str){
		((TextView)findViewById(R.id.item_subtitle)).setText(str);
	}
	public void setImage(int resId){
		((ImageView)findViewById(R.id.item_image)).setImageResource(resId);
	}
	public PayChooseItem(Context context,String title, int resId,boolean needBottomLine) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.paychoose_item, this, true);
		((TextView)findViewById(R.id.item_title)).setText(title);
		((ImageView)findViewById(R.id.item_image)).setImageResource(resId);
		// Only the divider and checkbox are kept in fields, since setBottomLineVisible and
		// setChecked need them later.
		bottomLine = (View)findViewById(R.id.bottom_line);
		checkBox = (CheckBox)findViewById(R.id.checkbox);
		checkBox.setChecked(needBottomLine);
	}
	
	public PayChooseItem(Context context,String title, String url,boolean checked) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.paychoose_item, this, true);
		((TextView)findViewById(R.id.item_title)).setText(title);
		bottomLine = (View)findViewById(R.id.bottom_line);
		// The load runs asynchronously: the row starts with the loading drawable and the image
		// view is filled in later, after the one-second delay.
		imageLoader.displayImage(url, ((ImageView)findViewById(R.id.item_image)), displayOptions);
		checkBox = (CheckBox)findViewById(R.id.checkbox);
		checkBox.setChecked(checked);
	}
}

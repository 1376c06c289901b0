/*
 * A compound view that inflates image_text_buttton into itself and exposes an image, a caption and
 * an ICONResizeTextView icon. Its setters forward directly to those children. Remote images go
 * through the shared Universal Image Loader instance, with one set of options built per button.
 * Both constructors run initView, so the children exist before any setter is called.
 */
package com.dorrorel.dinner_distribution.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrorel.dinner_distribution.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class ImageTextButton extends LinearLayout {
	private TextView textView;
	private ImageView imageView;
	private ICONResizeTextView iconTextView;
	ImageLoader imageLoader;
	DisplayImageOptions displayOptions;

	private void initView(Context context) {
		imageLoader = ImageLoader.getInstance();
		// A transparent drawable is shown while loading, for an empty URL and on failure. Images
		// are cached in memory and stretched exactly to the view in ARGB_8888. The Handler binds
		// to the looper of the thread that builds the view.
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.transparent)
				.showImageForEmptyUri(R.drawable.transparent).showImageOnFail(R.drawable.transparent)
				.resetViewBeforeLoading(false).delayBeforeLoading(0).cacheInMemory(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).bitmapConfig(Bitmap.Config.ARGB_8888)
				.handler(new Handler()).build();
		// attachToRoot true makes the inflated views children of this LinearLayout, so the
		// findViewById calls below find them.
		LayoutInflater.from(context).inflate(R.layout.image_text_buttton, this, true);
		imageView = (ImageView) findViewById(R.id.iv);
		textView = (TextView) findViewById(R.id.tv);
		iconTextView = (ICONResizeTextView) findViewById(R.id.icon);
	}

	public void setBackgroundTextColor(int color) {
		iconTextView.setTextColor(color);
	}

	/**
	 * res is a string resource id passed to TextView.setText(int).
	 */
	public void setBackrountIconText(int res) {
		iconTextView.setText(res);
	}

	public void setDefaultImageResource(int res) {
		imageView.setImageResource(res);
	}

	public void setDefaultTextViewText(String res) {
		textView.setText(res);
	}

	public void setImageResource(int res) {
		imageView.setImageResource(res);
	}

	/**
	 * setImageUrl and setUrlImage make the same call.
	 */
	public void setImageUrl(String url) {
		imageLoader.displayImage(url, imageView, displayOptions);
	}

	public void setTextColor(int color) {
		textView.setTextColor(color);
	}

	public void setTextViewText(String res) {
		textView.setText(res);
	}

	public void setUrlImage(String url) {
		imageLoader.displayImage(url, imageView, displayOptions);
	}

	public ImageTextButton(Context context) {
		super(context);
		initView(context);
	}

	public ImageTextButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public void setBackgroundTextColor(int color, int res) {
		iconTextView.setTextColor(color);
		iconTextView.setText(res);
	}

}

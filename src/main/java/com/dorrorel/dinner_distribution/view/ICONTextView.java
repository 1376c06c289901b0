/*
 * A TextView that draws in the app font from FontUtil and shrinks its text size to fit its width.
 * When made checkable, it also swaps between a pressed and a released text and color on touch.
 * Both text changes and width changes run adjustTextSize, which measures with a private copy of
 * the view's Paint so trial sizes never touch the displayed text. Only the two-argument
 * constructor reads the ICONTextView attributes and installs the touch listener; the other
 * constructors only set the font and the size baseline.
 */
package com.dorrorel.dinner_distribution.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dorrorel.dinner_distribution.R;
import com.dorrorel.dinner_distribution.util.FontUtil;

public class ICONTextView extends TextView {
	/**
	 * Compared with getTextSize(), which returns pixels, so this floor is in pixels too.
	 */
	private static float MIN_TEXT_SIZE = 8;
	private static float MAX_TEXT_SIZE = 16;
	/**
	 * Gates the touch swapping; off unless the attribute or setIs_check turns it on.
	 */
	private boolean checkable;
	private Paint paint;
	/**
	 * originalTextSize is the start of every fitting pass and is captured once at construction, so
	 * text that gets shorter can grow back to it.
	 */
	private float originalTextSize, minTextSize;// 文字的高度
	private IconClickListener clickListener;
	private int downTextColor;
	private int upTextColor;
	private String upText;
	private String downText;

	// 使用字体
	private void setTypeFace(Context context) {
		this.setTypeface(FontUtil.getTypeface(context));
	}

	public ICONTextView(Context context) {
		super(context);
		initView(context);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Only width matters to fitting, so a height-only change skips the pass.
		if (w != oldw) {
			adjustTextSize(getText().toString(), w);
		}
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		adjustTextSize(text.toString(), this.getWidth());
	}

	public void setDownTextColor(int downTextColor) {
		this.downTextColor = downTextColor;
	}

	public void setDown_text(String down_text) {
		this.downText = down_text;
	}

	public void setIs_check(boolean is_check) {
		this.checkable = is_check;
	}

	public void setOnClickIconText(IconClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public void setUpTextColor(int upTextColor) {
		this.upTextColor = upTextColor;
	}

	public void setUp_text(String up_text) {
		this.upText = up_text;
	}

	private void initView(Context context) {
		setTypeFace(context);
		paint = new Paint();
		paint.set(this.getPaint());
		originalTextSize = getTextSize();
		minTextSize = MIN_TEXT_SIZE;
	}

	public ICONTextView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		initAttrs(context, attributeSet);
	}

	public ICONTextView(Context context, AttributeSet attributeSet, int defStyle) {
		super(context, attributeSet, defStyle);
		initView(context);
	}

	private void initAttrs(Context context, AttributeSet attributeSet) {
		setTypeFace(context);
		paint = new Paint();
		paint.set(this.getPaint());
		originalTextSize = getTextSize();
		minTextSize = MIN_TEXT_SIZE;
		// Attributes are read by position in the ICONTextView styleable; both colors fall back to
		// base_text_color and checkable falls back to false.
		TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.ICONTextView);
		downText = typedArray.getString(1);
		upText = typedArray.getString(5);
		downTextColor = typedArray.getColor(0,
				context.getResources().getColor(R.color.base_text_color));
		upTextColor = typedArray.getColor(4,
				context.getResources().getColor(R.color.base_text_color));
		checkable = typedArray.getBoolean(2, false);
		typedArray.recycle();
		this.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// DOWN shows downText in downTextColor, keeping the current text if downText is
				// empty. UP shows upText in upTextColor and then notifies the listener, so the
				// icon callback fires on release. Other actions leave text and color as they are.
				switch (event.getAction()) {
				case MotionEvent.ACTION_UP:
					if (checkable) {
						if (!TextUtils.isEmpty(upText)) {
							setText(upText);
						}
						setTextColor(upTextColor);
						if (clickListener != null) {
							clickListener.onIconClick();
						}
					}
					break;
				case MotionEvent.ACTION_DOWN:
					if (checkable) {
						if (!TextUtils.isEmpty(downText)) {
							setText(downText);
						}
						setTextColor(downTextColor);
					}
					break;
				}
				// Returning false leaves the event to the TextView's own handling, such as
				// ordinary click listeners.
				return false;
			}
		});
	}

	/**
	 * Steps down from originalTextSize one pixel at a time until the measured text fits the width
	 * inside the padding or minTextSize is reached, then applies the result in pixels. Example:
	 * width 220 with 10 px padding on each side leaves 200 px; if the text first fits at 35 px,
	 * the loop tries 39 down to 35 and applies 35. Width 0, as before the first layout, skips the
	 * pass.
	 */
	private void adjustTextSize(String text, int viewWidth) {
		if (viewWidth > 0) {
			int availableWidth = viewWidth - this.getPaddingLeft() - this.getPaddingRight();
			float trySize = originalTextSize;
			paint.setTextSize(trySize);
			while ((trySize > minTextSize) && (paint.measureText(text) > availableWidth)) {
				trySize -= 1;
				// This clamp catches a step that lands at or below the floor, so the applied size
				// is never under minTextSize even if the text still overflows.
				if (trySize <= minTextSize) {
					trySize = minTextSize;
					break;
				}
				paint.setTextSize(trySize);
			}
			// Setting a size does not change the text, so this does not re-enter onTextChanged.
			setTextSize(TypedValue.COMPLEX_UNIT_PX, trySize);
		}
	}

	public void setColor(int color) {
		this.setTextColor(color);
	}

	public void setColorAndText(int iconColor, String iconString) {
		this.setTextColor(iconColor);
		this.setText(iconString);
	}
}

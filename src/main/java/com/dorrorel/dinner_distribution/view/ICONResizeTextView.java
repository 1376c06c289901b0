/*
 * Draws its text as a single centered glyph in the icon typeface, scaling the glyph to fill the
 * smaller side of the view up to a maximum size. A touch listener set up at construction can swap
 * text and color between two states on press and release, and on release it calls the
 * IconClickListener. The listener returns false, so the view's own touch handling, including any
 * click listener, still runs.
 */
package com.dorrorel.dinner_distribution.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dorrorel.dinner_distribution.R;
import com.dorrorel.dinner_distribution.tools.DebugLog;
import com.dorrorel.dinner_distribution.util.FontUtil;

public class ICONResizeTextView extends TextView {

	/**
	 * Private copy of the text paint used for measuring and drawing, so size changes here do not
	 * touch the TextView's own paint.
	 */
	private Paint paint;

	private static int MIN_TEXT_SIZE = 8;

	private static int MAX_TEXT_SIZE = 50;

	private float textSize = MIN_TEXT_SIZE;

	private float maxTextSize = MAX_TEXT_SIZE;

	private int normalTextColor;

	private int pressedTextColor;

	private boolean checkable;

	private IconClickListener iconClickListener;

	private String normalText;

	private String pressedText;

	public ICONResizeTextView(Context context) {
		super(context);
		setTypeFace(context);
		initAttributes(context, null);
	}


	private void setTypeFace(Context context) {
		Typeface iconFont = FontUtil.getIconTypeface( context );
		setTypeface( iconFont );
	}

	public ICONResizeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setTypeFace(context);
		initAttributes(context, attrs);
	}

	public ICONResizeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setTypeFace(context);
		initAttributes(context, attrs);
	}

	private void initAttributes(Context context, AttributeSet attrs) {
		paint = new Paint();
		paint.set(this.getPaint());
		this.setPadding(0, 0, 0, 0);
		textSize = MIN_TEXT_SIZE;
		TypedArray array = context
				.obtainStyledAttributes(attrs, R.styleable.ICONTextView);
		normalText = array
				.getString(R.styleable.ICONTextView_down_text);

		pressedText = array.getString(R.styleable.ICONTextView_up_text);

		// Read as a pixel dimension; when the attribute is absent, the default of 50 is used as
		// pixels.
		maxTextSize = array.getDimensionPixelSize(
				R.styleable.ICONTextView_max_size, MAX_TEXT_SIZE);

		normalTextColor = array.getColor(R.styleable.ICONTextView_down_color,
				context.getResources().getColor(R.color.base_text_color));

		pressedTextColor = array.getColor(R.styleable.ICONTextView_up_color,
				context.getResources().getColor(R.color.base_text_color));

		checkable = array.getBoolean(R.styleable.ICONTextView_is_check, false);
		array.recycle();

		this.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only ACTION_DOWN and ACTION_UP are handled. When checkable, down shows
				// normalText and normalTextColor and up shows pressedText and pressedTextColor; an
				// empty text attribute leaves the current text.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					if (checkable) {
						if (!TextUtils.isEmpty(normalText)) {
							setText(normalText);
						}
						setTextColor(normalTextColor);
					}
					break;
				case MotionEvent.ACTION_UP:
					if (checkable) {
						if (!TextUtils.isEmpty(pressedText)) {
							setText(pressedText);
						}
						setTextColor(pressedTextColor);

						DebugLog.logError("iIconClick");
					}
					// Runs on every ACTION_UP, whether or not the view is checkable.
					if (iconClickListener != null) {
						DebugLog.logError(("iIconClick="
								+ iconClickListener) != null ? "not null"
								: "is null");
						iconClickListener.onIconClick();
					}

					break;
				default:
					break;
				}
				return false;
			}
		});

	}

	// Grows the paint's text size from the minimum until the glyph height fills the smaller side of the view.
	private void adjustTextSize(String text, int viewWidth, int viewHeight) {
		int specSize = Math.min(viewWidth, viewHeight);

		if (specSize > 0) {
			float size = textSize;
			paint.setTextSize(size);
			// Each step raises the size by 1. For a 40 by 30 view, the loop stops as soon as
			// descent minus ascent reaches 30 or the size reaches maxTextSize. It starts from
			// textSize, which stays at the minimum of 8, so the size is recomputed on every draw.
			while (size < maxTextSize
					&& Math.abs(paint.descent() - paint.ascent()) < specSize) {
				size++;
				paint.setTextSize(size);
			}
		}
	}

	/**
	 * super.onDraw is not called, so only the centered glyph drawn here appears.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		getText().toString();

		adjustTextSize(getText().toString(), canvas.getWidth(),
				canvas.getHeight());

		paint.setColor(getCurrentTextColor());
		paint.setTextAlign(Paint.Align.CENTER);
		// Centers the glyph box vertically and converts it to a baseline. With height 40, ascent
		// -20 and descent 5, the box is 25 tall, the top gap is (40 - 25) / 2 = 7.5 and the
		// baseline is 7.5 + 20 = 27.5.
		double y = ((canvas.getHeight() - Math.abs(paint.getFontMetrics().ascent
				- paint.getFontMetrics().descent)) / 2.0d)
				- paint.getFontMetrics().ascent;
		canvas.drawText(getText().toString(), (float) ((double) (canvas.getWidth()) / 2),
				(float) y, paint);

	}

	/**
	 * The down and up setters take effect on the next touch; they do not redraw the view.
	 */
	public void setDownTextColor(int downTextColor) {
		this.normalTextColor = downTextColor;
	}

	public void setDown_text(String down_text) {
		normalText = down_text;
	}

	public void setIs_check(boolean is_check) {
		checkable = is_check;
	}

	public void setMaxSize(float max) {
		maxTextSize = max;

	}

	public void setOnClickIconText(IconClickListener listener) {
		iconClickListener = listener;
	}

	public void setUpTextColor(int upTextColor) {
		this.pressedTextColor = upTextColor;
	}

	public void setUp_text(String up_text) {
		pressedText = up_text;
	}

}

/*
 * Draws a key's label centred around the drawable's origin, sized from the key's height, with the
 * text color read from UyghurKeyboard at each draw. All instances share one static Paint and
 * static centring values, and every draw overwrites them. The intrinsic size is 95% of the key
 * width by 85% of the key height.
 */
package com.dorrorel.keyboard;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;

final class KeyLabelDrawable extends Drawable {
	private static float widthRatio = 0.95f;
	private static float heightRatio = 0.85f;

	private static float textCenterX;
	private static float textBaselineOffset;
	
	/**
	 * Shared by every instance. The constructor applies KeyboardUtil.typeface to it, so that font
	 * should be loaded first; a null typeface leaves the default font.
	 */
	private static Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private SpacedKey key;
	private Rect mBounds;
	private Paint.FontMetrics fontMetrics;

	public KeyLabelDrawable(SpacedKey key)
	{
		super();
		
		try
		{
			if (Build.VERSION.SDK_INT < 11) 
			{
				String manufacturer = Build.MANUFACTURER;
			}
			
		} catch(Exception ex)
		{
		}

		this.key = key;
		textPaint.setTypeface(KeyboardUtil.typeface);
		mBounds = new Rect();
	}

	@Override
	public final void draw(Canvas canvas)
	{
		// A null key or label draws nothing. The label must also be non-empty, because the bounds
		// below measure its first character.
		if (key == null || key.labelText == null)
		{
			return;
		}
		
		float y = ((float) key.height * heightRatio) / 2.0f;
		
		textPaint.setTextSize(key.height * 0.7f);
		
		textPaint.setColor(UyghurKeyboard.getTextColor());
		
		// Measures only the first character into mBounds, overwriting what onBoundsChange stored
		// there. textCenterX is that glyph's horizontal centre, so the text is shifted left by it.
		textPaint.getTextBounds(key.labelText.toString(), 0, 1, mBounds);
		
		textCenterX = (float)(mBounds.right + mBounds.left)/2;

		//FointMetrics对象  
        fontMetrics = textPaint.getFontMetrics();  
          
        // ascent is negative, so this value is usually negative and subtracting it moves the
        // baseline down, roughly centring the glyph vertically on -y. Example: key height 100
        // gives y 42.5 and text size 70.
        textBaselineOffset = (float)(fontMetrics.ascent + fontMetrics.descent)/2.5f;
		
		canvas.drawText(key.labelText.toString(), -textCenterX, -y - textBaselineOffset, this.textPaint);
	}

	@Override
	public final int getIntrinsicHeight()
	{
		int textSize;
		textSize = (int) (key.height * heightRatio);
		return textSize;
	}

	@Override
	public final int getIntrinsicWidth()
	{
		int width = (int) (key.width * widthRatio);
		
		return width;
	}

	@Override
	public final int getMinimumWidth()
	{
		return 5;
	}

	@Override
	public final int getOpacity()
	{
		return PixelFormat.TRANSLUCENT;
	}

	@Override
	public final void onBoundsChange(Rect bounds)
	{
		mBounds.set(bounds);
	}

	@Override
	public final void setAlpha(int alpha)
	{
		// no-op
	}

	@Override
	public final void setBounds(Rect bounds)
	{
		// no-op
	}

	@Override
	public final void setColorFilter(ColorFilter cf)
	{
		// no-op
	}
}

/*
 * Draws a key's labelText as its icon, sized from the key's own dimensions rather than from the
 * drawable's bounds. One anti-aliased Paint is static and shared by every instance, so each
 * constructor resets its typeface and color for all of them, and each draw call changes its text
 * size.
 */
package com.dorrorel.keyboard;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;

final class KeyLabelDrawable2 extends Drawable {
	private static float widthScale = 0.95f;
	private static float heightScale = 0.85f;
	private static Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private SpacedKey key;
	private Rect bounds;

	public KeyLabelDrawable2(SpacedKey key) {
		try {
			if (Build.VERSION.SDK_INT < 11) {
				@SuppressWarnings("unused")
				String model = Build.MANUFACTURER;
			}
		} catch (Exception e) {

		}
		this.key = key;
		paint.setTypeface(KeyboardUtil.typeface);
		bounds = new Rect();
		paint.setColor(UyghurKeyboard.getTextColor());
	}

	@Override
	public void setAlpha(int arg0) {
	}

	@Override
	public void setBounds(Rect bounds) {
	}

	@Override
	public void setColorFilter(ColorFilter arg0) {
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}

	@Override
	public void onBoundsChange(Rect bounds) {
		// copy the bounds rather than keeping the given instance
		this.bounds.set(bounds);
	}

	@Override
	public void draw(Canvas canvas) {
		if (key.labelText != null) {
			// The horizontal anchor sits left of centre: a 120-pixel-wide key gives 120 * 0.95 /
			// 2.5 = 45.6.
			float centerX = (float) ((key.width * widthScale) / 2.5);
			float centerY = (key.height * heightScale) / 2.0f;

			float initTextSize = (key.height * heightScale) / 4;
			paint.setTextSize(initTextSize);
			Paint.FontMetrics fm = paint.getFontMetrics();
			float height = -fm.ascent + fm.descent;
			// Rescales so the line height from ascent to descent equals the initial size; for
			// example, height 100 gives an initial size of 21.25, and a 25.5 line height gives
			// 21.25 * 21.25 / 25.5 ≈ 17.7, which is then doubled.
			float newSize = initTextSize * initTextSize / height;

			paint.setTextSize(newSize);
			fm = paint.getFontMetrics();
			float ascent = fm.ascent;
			float descent = fm.descent;

			paint.setTextSize(newSize * 2);
			// Only the first character is measured. labelText always ends with an added space, so
			// it has at least one character. The result overwrites the bounds stored by
			// onBoundsChange.
			paint.getTextBounds(key.labelText.toString(), 0, 1, this.bounds);

			// Offsets by the centre of the measured glyph box so that the first character's centre
			// lands on the anchor point.
			canvas.drawText(key.labelText.toString(), centerX
					- (((bounds.right + bounds.left) / 2.0f)),
					centerY - (((bounds.top + bounds.bottom) / 2.0f)),
					paint);
		}
	}

	@Override
	public int getMinimumWidth() {
		return 5;
	}

	@Override
	public int getIntrinsicHeight() {
		return (int) (key.height * heightScale);
	}

	@Override
	public int getIntrinsicWidth() {
		return (int) (key.width * widthScale);
	}
}

/*
 * Draws a row of five star outlines from the Path that buildStar rebuilds for each star, and fills
 * each one up to starMark by clipping the fill to the left part of that star's cell. setStarMark
 * clamps the value and asks for a redraw, onMeasure asks for 16dp per star, and onDraw fits a
 * square cell per star into whatever size the view got.
 */
package com.dorrorel.dinner_distribution.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.dorrorel.dinner_distribution.R;

/**
 * 星级显示: five stars in a row, the first starMark of them filled (a fraction fills part of a
 * star), the rest drawn as outlines. Display only.
 */
public class StarBar extends View {
    private static final int STAR_COUNT = 5;
    private float starMark = 0;
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();

    public StarBar(Context context) {
        this(context, null);
    }

    public StarBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        fillPaint.setColor(getResources().getColor(R.color.actionbar_yellow));
        fillPaint.setStyle(Paint.Style.FILL);
        linePaint.setColor(getResources().getColor(R.color.actionbar_yellow));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics()));
    }

    /**
     * Kept within 0..5.
     */
    public void setStarMark(float mark) {
        // Clamped to 0..5, so 7 gives 5 and -1 gives 0.
        starMark = Math.max(0, Math.min(STAR_COUNT, mark));
        invalidate();
    }

    public float getStarMark() {
        return starMark;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // One square cell of 16dp per star, before padding.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        int width = size * STAR_COUNT + getPaddingLeft() + getPaddingRight();
        int height = size + getPaddingTop() + getPaddingBottom();
        // resolveSize keeps this wanted size only where the parent's spec allows it.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The cell is the smaller of one fifth of the inner width and the inner height, so a star
        // is never cut off: 100px wide and 16px high with no padding gives min(20, 16) = 16.
        float size = Math.min((getWidth() - getPaddingLeft() - getPaddingRight()) / (float) STAR_COUNT,
                getHeight() - getPaddingTop() - getPaddingBottom());
        // Padding larger than the view leaves nothing to draw.
        if (size <= 0) {
            return;
        }
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * size;
            // A radius of 0.45 of the cell keeps the tips inside it, leaving room for the stroke.
            buildStar(left + size / 2, getPaddingTop() + size / 2, size * 0.45f);
            canvas.drawPath(star, linePaint);
            // The part of this star to fill: starMark 3.4 gives 1 for stars 0 to 2, 0.4 for star 3
            // and a negative value for star 4, which is skipped.
            float filled = Math.min(1f, starMark - i);
            if (filled > 0) {
                // save and restore keep the clip from carrying over to the next star.
                canvas.save();
                // The clip covers a fraction of the cell's width; the star is centred, so 0.5
                // fills exactly its left half.
                canvas.clipRect(left, getPaddingTop(), left + size * filled, getPaddingTop() + size);
                canvas.drawPath(star, fillPaint);
                canvas.restore();
            }
        }
    }

    private void buildStar(float cx, float cy, float radius) {
        star.reset();
        // Ten vertices, alternating outer tips at the full radius and inner corners at 0.4 of it.
        for (int p = 0; p < 10; p++) {
            // Steps of 36 degrees starting at -90 degrees, so the first tip points straight up,
            // because canvas y grows downward.
            double angle = Math.PI / 5 * p - Math.PI / 2;
            float r = (p % 2 == 0) ? radius : radius * 0.4f;
            float x = cx + (float) (r * Math.cos(angle));
            float y = cy + (float) (r * Math.sin(angle));
            if (p == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }
}

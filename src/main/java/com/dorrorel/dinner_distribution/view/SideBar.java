/*
 * Draws a vertical strip of letters centred in the view and turns touches on it into letter
 * selections. dispatchTouchEvent and onDraw each fit the same text size to the view height, so the
 * cells that are hit-tested line up with the cells that are drawn. A touch maps its y coordinate
 * to a cell, reports a newly entered letter to the listener, shows it in the optional hint
 * TextView and stores its index in selectedIndex, which onDraw highlights. Lifting the finger
 * clears the selection, the background and the hint.
 */
package com.dorrorel.dinner_distribution.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dorrorel.dinner_distribution.R;
import com.dorrorel.dinner_distribution.app.AppSession;
import com.dorrorel.dinner_distribution.util.ErrorMessages;

public class SideBar extends View {
    private OnTouchingLetterChangedListener listener;
    /**
     * Both handlers read letters.length for layout, so the default 27 entries give 27 cells.
     */
    public String[] letters = { "A", "B", "C", "D", "E",
            "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W",
            "X", "Y", "Z", "#" };
    private TextView hintView;
    private int textSize = 20;
    /**
     * -1 means no letter is selected; dispatchTouchEvent sets it and onDraw reads it.
     */
    private int selectedIndex = -1;
    private Paint paint = new Paint();

    private static float defaultBarWidth = 50f;
    private float barWidth;
    private static float defaultSpacing = 15f;
    private float spacing;

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        // Captured before the new cell is chosen so the listener only fires when the finger enters
        // a different cell.
        final int oldSelected = selectedIndex;
        final OnTouchingLetterChangedListener listener = this.listener;

        float maxSize = getResources().getDimension(R.dimen.select_address_sider_bar_text_size_max);
        int maxSpacing = 0;
        float textSize = getResources().getDimension(R.dimen.select_address_sider_bar_text_size);
        float fittedSize = textSize;

        Paint.FontMetrics fm;
        // Grows the size in 0.5 steps from the base dimension. fittedSize keeps the last size
        // whose cells, with one spare cell, stayed below the view height. If the first size is
        // already too tall, the base size is kept.
        while (textSize < maxSize) {
            // Set paint to measure this text size.
            paint.setTextSize(textSize);
            fm = paint.getFontMetrics();
            // how much space is currently required at this text size?
            maxSpacing = (int) Math.ceil(fm.descent - fm.top) + 2;
            if (maxSpacing * (letters.length + 1) >= getHeight()) {
                // we are past the height of the view so just use the previous size.
                break;
            }
            fittedSize = textSize;
            // increase the size and try again.
            textSize += 0.5;
        }

        // The list of characters is displayed in a linear fashion down the center of the View.
        // It will be centered both vertically and horizontally.
        paint.setColor(Color.rgb(61, 125, 255));
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setAntiAlias(true);
        paint.setTextSize(fittedSize);
        if (AppSession.getInstance().getDeviceInfo().getLanguage().equals("ug")) {
            paint.setTypeface(ErrorMessages.getAppTypeface());
        }

        fm = paint.getFontMetrics();
        // Reset the height of each cell for this new text size.
        maxSpacing = (int) Math.ceil(fm.descent - fm.top) + 2;
        // 27 / 2 is integer division, giving 13. With height 800 and cells of 28, the start is 400
        // - 13 * 28 = 36.
        int startFromHere = (int) (getHeight() / 2.0 - letters.length / 2 * maxSpacing);

        int c = 0;
        for (int i = 0; i < letters.length; i++) {
            // The two half-cell terms add up to one cell, so cell i covers y from start + spacing
            // * i to start + spacing * (i + 1), both bounds exclusive. With the numbers above, y =
            // 100 falls in (92, 120), so c = 2.
            if (event.getY() < ((maxSpacing * i) + startFromHere + (maxSpacing / 2f) + (maxSpacing / 2f))
                    && event.getY() > ((maxSpacing * (i - 1)) + startFromHere + (maxSpacing / 2f) + (maxSpacing / 2f))) {
                c = i;
            }
        }

        // Touches above the first cell clamp to index 0, and touches below the last cell clamp to
        // the final entry. With the example numbers these limits are 36 and 792.
        if (event.getY() < ((maxSpacing * -1) + startFromHere + (maxSpacing / 2f) + (maxSpacing / 2f))) {
            c = 0;
        }
        if (event.getY() > ((maxSpacing * (letters.length - 1)) + startFromHere + (maxSpacing / 2f) + (maxSpacing / 2f))) {
            c = letters.length - 1;
        }

        switch (action) {
            // Only ACTION_UP ends the selection. Every other action, including down and move, goes
            // through the default branch.
            case MotionEvent.ACTION_UP:
                setBackgroundDrawable(new ColorDrawable(0x00000000));
                selectedIndex = -1;
                invalidate();
                if (hintView != null) {
                    hintView.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                setBackgroundResource(R.drawable.white);
                // While the finger stays inside one cell, c equals oldSelected, so no repeated
                // callbacks or redraws happen.
                if (oldSelected != c && c >= 0 && c < letters.length) {
                    if (listener != null) {
                        listener.onTouchingLetterChanged(letters[c]);
                    }
                    if (hintView != null) {
                        hintView.setText(letters[c].toUpperCase());
                        hintView.setVisibility(View.VISIBLE);
                    }

                    selectedIndex = c;
                    invalidate();
                }
                break;
        }
        // Returning true consumes every event, so the view keeps receiving the move and up events
        // of a gesture.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        int width = getWidth();
        // Evenly splits the height across the entries.
        int singleHeight = (height / letters.length);

        barWidth = defaultBarWidth;
        spacing = defaultSpacing;
        paint.setColor(Color.rgb(61, 125, 255));
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setAntiAlias(true);
        float maxSize = getResources().getDimension(R.dimen.select_address_sider_bar_text_size_max);
        int maxSpacing = 0;
        float textSize = getResources().getDimension(R.dimen.select_address_sider_bar_text_size);
        float fittedSize = textSize;

        Paint.FontMetrics fm;
        // Repeats the fitting loop from dispatchTouchEvent so the drawn cells match the hit-test
        // cells exactly.
        while (textSize < maxSize) {
            // Set paint to measure this text size.
            paint.setTextSize(textSize);
            fm = paint.getFontMetrics();
            // how much space is currently required at this text size?
            maxSpacing = (int) Math.ceil(fm.descent - fm.top) + 2;
            if (maxSpacing * (letters.length + 1) >= getHeight()) {
                // we are past the height of the view so just use the previous size.
                break;
            }
            fittedSize = textSize;
            // increase the size and try again.
            textSize += 0.5;
        }

        // The list of characters is displayed in a linear fashion down the center of the View.
        // It will be centered both vertically and horizontally.
        for (int i = 0; i < letters.length; i++) {
            // Every paint property is set again on each pass because paint.reset() at the end of
            // the previous pass cleared them.
            paint.setColor(Color.rgb(61, 125, 255));
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setAntiAlias(true);
            paint.setTextSize(fittedSize);
            if (AppSession.getInstance().getDeviceInfo().getLanguage().equals("ug")) {
                paint.setTypeface(ErrorMessages.getAppTypeface());
            }

            // The selected letter gets a different colour and fake bold. These settings last only
            // for this letter because of the reset below.
            if (i == selectedIndex) {
                paint.setColor(Color.parseColor("#3399ff"));
                paint.setFakeBoldText(true);
            }

            fm = paint.getFontMetrics();
            // Reset the height of each cell for this new text size.
            maxSpacing = (int) Math.ceil(fm.descent - fm.top) + 2;
            int startFromHere = (int) (getHeight() / 2.0 - letters.length / 2 * maxSpacing);

            float xPos = (width / 2) - (paint.measureText(letters[i].toUpperCase()) / 2f);
            // The baseline sits half a cell below the top of cell i. With start 36 and cells of
            // 28, letter 0 is drawn at y = 50.
            float yPos = maxSpacing * i + startFromHere + maxSpacing / 2f;
            canvas.drawText(letters[i].toUpperCase(), xPos, yPos, paint);
            // Clears the highlight colour and fake bold so they do not carry over to the next
            // letter.
            paint.reset();
        }
    }

    public void setOnTouchingLetterChangedListener(
            OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    public String[] getB() {
        return letters;
    }

    /**
     * Stores the given array as the new letter set. Both hit-testing and drawing size their cells
     * from its length.
     */
    public void setB(String[] letters) {
        this.letters = letters;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    /**
     * Optional. When it is null, touch handling skips showing and hiding the hint.
     */
    public void setTextView(TextView hintView) {
        this.hintView = hintView;
    }

}

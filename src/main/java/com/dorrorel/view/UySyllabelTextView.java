/*
 * Draws the text itself rather than through TextView. Text is converted by NativeClass.toEx into
 * mConvertedText, and onMeasure and onDraw pass that string and a private Paint to a
 * UySyllabelDrawer, which wraps, aligns and lays it out. initView reads the lines, maxLines and
 * gravity attributes and the custom UyghurTextView attributes (font asset, line spacing,
 * first-line indent) and pushes them into the drawer. onMeasure derives a width from the unwrapped
 * text, then measureHeight asks the drawer how many lines fit in that width. Setters change the
 * paint or the drawer, then request layout and a redraw.
 */
package com.dorrorel.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dorrorel.keyboard.KeyboardResources;
import com.dorrorel.tools.DensityUtil;
import com.dorrorel.tools.ML;
import com.dorrorel.tools.NativeClass;
import com.dorrorel.tools.SyllabelTextAlighnment;
import com.dorrorel.tools.UySyllabelDrawer;

public class UySyllabelTextView extends TextView {

    /**
     * Paint used for all measuring and drawing; its size, color and typeface are set here, not in
     * the base TextView's own paint.
     */
    private Paint mPaint;

    private UySyllabelDrawer mSyllabelDrawer;

    /**
     * Text size in pixels as last passed to setTextSize; getTextSize returns this value instead of
     * the base class size.
     */
    private float mTextSize;

    /**
     * Converted form of the text; this, not the base TextView text, is what gets measured and
     * drawn.
     */
    private String mConvertedText;

    /**
     * In both fields 0 means not set: mLines fixes the line count, while mMaxLines caps the count
     * the drawer computes.
     */
    private int mLines;
    private int mMaxLines;

    private SyllabelTextAlighnment mAlignment;
    private Context mContext;
    private Typeface typeface;
    private String fontName;

    public UySyllabelTextView(Context context) {
        super(context);
        initView(context, null);
    }

    public UySyllabelTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);

    }

    public UySyllabelTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);

    }

    /**
     * Returns the height in pixels for the given spec, using the width onMeasure already chose.
     * Each line costs ceil(descent - ascent + leading) plus the drawer's extra spacing, and one
     * more descent is added below. For example, ascent -20, descent 5, leading 0, 3 lines, extra 4
     * and no padding give 25 * 3 + 5 + 4 * 3 = 92. An exception while counting leaves the result
     * at 0.
     */
    private int measureHeight(int measureSpec, int actualWidth) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        int lineNumber = 0;
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {

            try {
                // An explicit lines count wins over maxLines. Otherwise wrapping is counted,
                // capped at maxLines when that is set.
                if (mLines != 0) {
                    lineNumber = mLines;
                } else if (mMaxLines != 0) {
                    // A width of 0 cannot wrap, so one line is assumed; otherwise the drawer
                    // counts lines within the width minus horizontal padding.
                    lineNumber = actualWidth == 0 ? 1 : mSyllabelDrawer.getDrawLineNumber(actualWidth - getPaddingLeft() - getPaddingRight(), mConvertedText, mPaint);
                    // A negative maxLines never caps the count.
                    if (mMaxLines > 0 && lineNumber > mMaxLines) {
                        lineNumber = mMaxLines;
                    }
                } else if (actualWidth == 0) {
                    lineNumber = 1;
                } else {
                    lineNumber = mSyllabelDrawer.getDrawLineNumber(actualWidth - getPaddingLeft() - getPaddingRight(), mConvertedText, mPaint);
                }
                result = (int) Math.ceil((float) (fm.descent - fm.ascent + fm.leading)) * lineNumber + getPaddingTop() + getPaddingBottom() + (int) fm.descent;

                result += mSyllabelDrawer.getLineSpacingExtra() * lineNumber;
                if (specMode == MeasureSpec.AT_MOST) {
                    // Respect AT_MOST value if that was what is called for by
                    // measureSpec
                    result = Math.min(result, specSize);
                }
            } catch (Exception ex) {
                if (ML.isEnabled()){
                    ex.printStackTrace();
                }
            }
        }

        return result;
    }

    /**
     * Reads the raw android attributes by name. When attrs is null, as with the one-argument
     * constructor, mLines and mMaxLines stay 0 and mAlignment stays null. The drawer is created
     * only after the text is converted, which is why setText(String) checks it for null.
     */
    private void initView(Context context, AttributeSet attrs) {
        mContext = context;
        if (attrs != null) {
            String lineString = attrs.getAttributeValue(
                    "http://schemas.android.com/apk/res/android", "lines");
            if (lineString != null) {
                mLines = Integer.parseInt(lineString);
            } else {
                mLines = 0;
            }
        }
        if (attrs != null) {
            String maxlineString = attrs.getAttributeValue(
                    "http://schemas.android.com/apk/res/android", "maxLines");
            if (maxlineString != null) {
                mMaxLines = Integer.parseInt(maxlineString);
            } else {
                mMaxLines = 0;
            }
        }

        if (attrs != null) {
            String value = attrs.getAttributeValue(
                    "http://schemas.android.com/apk/res/android", "gravity");
            mAlignment = SyllabelTextAlighnment.Right;
            // Only the exact raw value 0x3 (left) selects Left; any other gravity, or none, draws
            // right-aligned.
            if (value != null && value.equals("0x3")) {
                mAlignment = SyllabelTextAlighnment.Left;
            }
        }
        String Ex = getText().toString();
        mConvertedText = NativeClass.toEx(Ex);
        setText(mConvertedText);

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(super.getTextColors().getDefaultColor());
        // This 24dp size is temporary: setTextSize below replaces it with the base TextView's
        // pixel size.
        mPaint.setTextSize(DensityUtil.dip2px(context, 24f));
        mSyllabelDrawer = new UySyllabelDrawer();
        mSyllabelDrawer.setTextAlighnment(mAlignment);
        // Bidirectional drawing is turned on only for API 14 and later.
        if(Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            mSyllabelDrawer.setDrawSupportBiDi(true);
        }
        mSyllabelDrawer.setLines(mLines);
        mSyllabelDrawer.setMaxLines(mMaxLines);
        // Must run before the spacing multiplier below, which converts using the font metrics at
        // this size.
        setTextSize(super.getTextSize());
        TypedArray a = context.obtainStyledAttributes(attrs, KeyboardResources.getResourceIntArray(context, "styleable", "UyghurTextView"));
        String fontnameattr = a.getString(KeyboardResources.getResourceId(context, "styleable", "UyghurTextView_fontName"));
        // A missing or failing font asset falls back to UkijTuzTom.ttf; if that also fails, the
        // paint keeps its default typeface and fontName stays null.
        if (fontnameattr != null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), fontnameattr);
                mPaint.setTypeface(typeface);
                fontName = fontnameattr;
            } catch (Exception e) {
                try {
                    typeface = Typeface.createFromAsset(context.getAssets(), "UkijTuzTom.ttf");
                    mPaint.setTypeface(typeface);
                    fontName = "UkijTuzTom.ttf";
                } catch (Exception ee) {

                }
            }
        } else {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), "UkijTuzTom.ttf");
                mPaint.setTypeface(typeface);
                fontName = "UkijTuzTom.ttf";
            } catch (Exception ee) {

            }
        }

        try {
            int linesp = (int) a.getDimension(KeyboardResources.getResourceId(context, "styleable", "UyghurTextView_lineSpacingExtra"), 0);
            float linespm = (float) a.getFloat(KeyboardResources.getResourceId(context, "styleable", "UyghurTextView_lineSpacingMultiplier"), 0);
            // An explicit extra spacing wins. A multiplier counts only above 1 and becomes extra
            // pixels: font height 25 and multiplier 1.5 give (int)(25 * 0.5) = 12.
            if (linesp != 0) {
                mSyllabelDrawer.setLineSpacingExtra(linesp);
            } else if (linespm > 1.0) {
                Paint.FontMetrics fm = mPaint.getFontMetrics();
                mSyllabelDrawer.setLineSpacingExtra((int) ((int) (fm.descent - fm.ascent + fm.leading) * (linespm - 1.0)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        boolean flindent = a.getBoolean(KeyboardResources.getResourceId(context, "styleable", "UyghurTextView_firstLineIndent"), false);
        // With the indent enabled but no width given, 40dp is used.
        if (flindent) {
            int fwidth = (int) a.getDimension(KeyboardResources.getResourceId(context, "styleable", "UyghurTextView_firstLineIndentWidth"), 0);
            if (fwidth != 0) {
                mSyllabelDrawer.setFirstLineIntendWidth(fwidth);
            } else {
                mSyllabelDrawer.setFirstLineIntendWidth(DensityUtil.dip2px(context, 40f));
            }
        }
        a.recycle();
    }

    public void SetSyllabelTextAlighnment(
            SyllabelTextAlighnment textAlignment) {
        mAlignment = textAlignment;
        mSyllabelDrawer.setTextAlighnment(mAlignment);
        requestLayout();
        invalidate();
    }

    public int getFirstLineIndentWidth() {
        return mSyllabelDrawer.getFirstLineIntendWidth();
    }

    public int getLineSpaceExtraUy() {
        return mSyllabelDrawer.getLineSpacingExtra();
    }

    /**
     * Recovers the multiplier from the stored extra spacing and truncates it to one decimal. For
     * example, extra 12 over height 25 gives 1.48, then 14, then 1.4, so a value set as 1.5 can
     * read back lower.
     */
    public float getLineSpaceMutliUy() {
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        int fontHeight = (int) (fm.descent - fm.ascent + fm.leading);
        int lineSpaceExtra = mSyllabelDrawer.getLineSpacingExtra();
        float multi = ((lineSpaceExtra * 1.0f / fontHeight) + 1);
        int mmulti = (int) (multi * 10);
        multi = mmulti / 10f;
        return multi;
    }

    public String getPaintFontName(){
        return fontName;
    }
    @Override
    public float getTextSize() {
        return mTextSize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        // Only the width loses horizontal padding; the drawer gets the full view height. The base
        // onDraw is not called, so TextView's own text rendering does not appear.
        int actualWidth = getWidth() - paddingLeft - getPaddingRight();
        int actualHeight = getHeight();
        mSyllabelDrawer.draw(canvas, mPaint, mConvertedText, paddingLeft,
                paddingTop, actualWidth, actualHeight);
    }

    /**
     * Unless the width is exact, it is the unwrapped text width plus padding plus the first-line
     * indent, capped under AT_MOST. For example, text 300, padding 10 + 10 and indent 40 give 360,
     * which AT_MOST 200 caps to 200; measureHeight then wraps into 180px.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int specMode = MeasureSpec.getMode(widthMeasureSpec);
        int specSize = MeasureSpec.getSize(widthMeasureSpec);
        int result = specSize;
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            int textSize = (int) mPaint.measureText(mConvertedText);
            result = textSize + getPaddingLeft() + getPaddingRight()
                    + mSyllabelDrawer.getFirstLineIntendWidth();
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(result, specSize);
            }
        }
        int actualWidth = result;
        int realHeight = measureHeight(heightMeasureSpec, actualWidth);
        setMeasuredDimension(result, realHeight);
    }

    /**
     * Enabling sets the fixed 40dp indent; disabling sets 0.
     */
    public void setEnableFirstLineIndent(boolean enable) {
        int fintend = 0;
        if (enable) {
            fintend = DensityUtil.dip2px(mContext, 40f);
        }
        mSyllabelDrawer.setFirstLineIntendWidth(fintend);
        requestLayout();
        invalidate();
    }

    public void setFirstLineIndentWidth(int firstLineIntendWidth) {
        // Negative widths are ignored.
        if (firstLineIntendWidth >= 0) {
            mSyllabelDrawer.setFirstLineIntendWidth(firstLineIntendWidth);
            requestLayout();
            invalidate();
        }
    }

    public void setLineSpaceExtraUy(int lineSpaceExtra) {
        // Only positive values are stored. No layout or redraw is requested here, so the change
        // appears when the view is next measured and drawn.
        if (lineSpaceExtra > 0) {
            mSyllabelDrawer.setLineSpacingExtra(lineSpaceExtra);
        }
    }

    public void setLineSpaceMutliUy(float lineSpaceMulti) {
        // Values below 1 are ignored, and 1.0 stores an extra spacing of 0.
        if (lineSpaceMulti >= 1.0f) {
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            int fontHeight = (int) (fm.descent - fm.ascent + fm.leading);
            mSyllabelDrawer
                    .setLineSpacingExtra((int) ((fontHeight) * (lineSpaceMulti - 1.0)));
            requestLayout();
            invalidate();
        }
    }
    public void setPaintFontName(String fontname){
        // On failure the previous typeface and fontName are kept.
        try {
            typeface = Typeface.createFromAsset(mContext.getAssets(), fontname);
            mPaint.setTypeface(typeface);
            requestLayout();
            invalidate();
            fontName = fontname;
        } catch (Exception e) {

        }
    }

    /**
     * This is an overload, not an override: calls made with a CharSequence go to TextView and
     * leave mConvertedText unchanged. Null text is converted as an empty string.
     */
    public void setText(String text) {
        super.setText(text);
        String Ex = text == null ? "" : text;
        mConvertedText = NativeClass.toEx(Ex);
        // The drawer is still null while initView runs, so no layout is requested then.
        if (mSyllabelDrawer != null) {
            requestLayout();
            invalidate();
        }
    }

    /**
     * Has the same effect as SetSyllabelTextAlighnment.
     */
    public void setTextAlighnmentUy(SyllabelTextAlighnment textAlignment) {
        mAlignment = textAlignment;
        mSyllabelDrawer.setTextAlighnment(mAlignment);
        requestLayout();
        invalidate();
    }

    @Override
    public void setTextColor(int color) {
        // Before initView creates the paint the call is ignored, and the base TextView colors are
        // never changed here.
        if (mPaint != null) {
            mPaint.setColor(color);
            invalidate();
        }
    }

    @Override
    public void setTextSize(float size) {
        // The size goes to the paint in pixels, unlike TextView's scaled-pixel setter, and the
        // base TextView size is left untouched.
        mTextSize = size;
        mPaint.setTextSize(mTextSize);
        requestLayout();
        invalidate();
    }

}

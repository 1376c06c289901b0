/*
 * Uyghur text editor that draws its own text instead of using TextView's rendering. The content
 * lives in a StringBuilder in NativeClass.toEx form whose first character is a right-to-left
 * marker, and a UyDrawer paints it with a private Paint and places the caret. Keyboard callbacks
 * from KeyboardTextListener edit that buffer at cursor.padRight and re-run toBase then toEx over
 * the whole text. They reject edits that would exceed lines or maxLines, then request layout and a
 * redraw. init must run before the other methods, because it creates the paint, drawer, buffer and
 * cursor they use.
 */
package com.dorrorel.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.FontMetrics;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.dorrorel.keyboard.EditTextTouchEventListener;
import com.dorrorel.keyboard.KeyboardResources;
import com.dorrorel.keyboard.KeyboardTextListener;
import com.dorrorel.keyboard.KeyboardUtil;
import com.dorrorel.tools.DensityUtil;
import com.dorrorel.tools.NativeClass;
import com.dorrorel.tools.OnKeyboardClickedListener;
import com.dorrorel.tools.TextAlignment;
import com.dorrorel.tools.UyDrawer;

public class UyEditText extends TextView implements KeyboardTextListener {

    private Context context;
    private com.dorrorel.tools.TextAlignment alignment;
    private OnKeyboardClickedListener keyboardClickedListener;
    private KeyboardUtil keyboardUtil;
    private EditTextTouchEventListener touchListener;
    private Typeface typeface;

    /**
     * After init, index 0 holds the marker. getText and the edit methods skip that first
     * character, and a length of 1 means the field is empty.
     */
    private StringBuilder text;
    /**
     * Only its padRight field is used: the caret's insertion index in text, kept at 1 or more so
     * nothing is deleted or inserted before the marker.
     */
    private KeyboardResources cursor;

    private String fontName;

    private UyDrawer drawer;
    /**
     * 0 means no limit; both are read from the android lines and maxLines attributes in init.
     */
    private int lines, maxLines;
    private Paint paint;

    private int textColor, textHintColor;

    /**
     * When true, Enter notifies the listener but no line break is inserted.
     */
    private boolean onlyEnter = false;

    public UyEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public UyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);

    }

    public UyEditText(Context context) {
        super(context);
        init(context, null);
    }

    public KeyboardUtil getKeyboardUtil() {
        return keyboardUtil;
    }

    public int getLineSpaceExtraUy() {
        return drawer.getLineSpacingExtra();
    }


    public float getLineSpaceMutliUy() {

        FontMetrics fm = paint.getFontMetrics();
        // Inverse of setLineSpaceMutliUy. E.g. with line spacing 40 and extra 10, 10/40+1 = 1.25;
        // times 10 that is 12.5, cast to 12, so the result is 1.2.
        int realLineSpacing = (int) (fm.descent - fm.ascent + fm.leading);
        int lineExtra = drawer.getLineSpacingExtra();
        float lineMulti = (float) (lineExtra * 1.0f / realLineSpacing + 1.0f);
        // truncate to one decimal place
        lineMulti = (int) (lineMulti * 10.0f) / 10.0f;

        return lineMulti;
    }


    public String getPaintFontName() {
        return fontName;
    }

    @Override
    public String getText() {

        // substring(1) removes the leading marker before converting back with toBase; an empty
        // buffer gives an empty string.
        return (text != null && text.length() > 0) ? (NativeClass.toBase(text
                .toString().substring(1))) : "";
    }

    public int getTextColor() {
        return textColor;
    }

    public int getTextHintColor() {
        return textHintColor;
    }

    @Override
    public float getTextSize() {
        // Creates a Paint when none exists yet, so a call made before init sets paint returns a
        // size instead of throwing.
        if (paint == null) {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        }
        return paint.getTextSize();
    }


    public boolean isOnlyEnter() {
        return onlyEnter;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int paddingLeft = this.getPaddingLeft();
        int paddingTop = this.getPaddingTop();

        String output = text.toString();

        if (output == null) {
            return;
        };
        // 文字部分描画
        if (output.length() == 1 && getHint() != null && !TextUtils.isEmpty(getHint().toString())) {
            // A buffer of length 1 holds only the marker, so the hint is drawn instead, reshaped
            // with toEx behind its own marker. A hint colour of 0 means unset and defaults to
            // gray.
            if (textHintColor == 0)
                textHintColor = Color.GRAY;

            paint.setColor(textHintColor);

            int width = this.getWidth() - paddingLeft - this.getPaddingRight();
            // Drawing is skipped while the inner width is 0 or less, as before the first layout.
            if (width > 0) {
                drawer.draw(canvas, paint, NativeClass.toEx('\u202b' + getHint().toString().trim()), paddingLeft, paddingTop,
                        this.getWidth() - paddingLeft - this.getPaddingRight(), this.getHeight());
                drawer.updateCaret(cursor, canvas);
            }
        } else if (output.length() > 1) {
            if (textHintColor == 0)
                textHintColor = Color.BLACK;

            // Text uses textColor, which init takes from the default TextView text colour.
            paint.setColor(textColor);

            int width = this.getWidth() - paddingLeft - this.getPaddingRight();
            if (width > 0) {
                drawer.draw(canvas, paint, output, paddingLeft, paddingTop,
                        this.getWidth() - paddingLeft - this.getPaddingRight(), this.getHeight());
                drawer.updateCaret(cursor, canvas);
            }
        }

    }

    /**
     * implements KeyboardTextListener
     */
    @Override
    public void OnInsertEnter() {
        // The listener hears every Enter, even when the limits below then reject the line break.
        if (keyboardClickedListener != null) {
            keyboardClickedListener.onEnterClicked();
        }

        // 改行が入った後に行数オーバー確認
        int lineNum = drawer.getLineNumNow();
        if (lines != 0 && lines <= lineNum) {
            return;
        }
        if (maxLines != 0 && maxLines <= lineNum) {
            return;
        }
        if (!onlyEnter) {
            // The marker after the line break makes the new line start right to left too.
            OnTextAdd("\n" + '\u202b');
        }
    }

    @Override
    public void OnTextAdd(String strText) {

        // 元にしているコンテンツ長さ
        int length = text.length();

        // 新しい入力を追加した予定内容を生成する(Based)
        StringBuilder newCont = new StringBuilder(text);
        // padRight is an index into the toEx buffer, so the new text is spliced into display form
        // before the whole string goes through toBase and back through toEx.
        newCont.insert(cursor.padRight, strText);

        // EX化
        String contBase = "";
        contBase = NativeClass.toBase(newCont.toString());
        StringBuilder contEx = new StringBuilder(NativeClass.toEx(contBase));

        // 行数を超える場合、反映しない
        int lineNum = drawer.getDrawLineNumber(this.getMeasuredWidth() - this.getPaddingLeft() - this.getPaddingRight(), contEx
                .toString(), paint);
        // A rejected edit leaves text and caret unchanged and fires no onTextChanged.
        if (lines != 0 && lines < lineNum) {
            return;
        }
        if (maxLines != 0 && maxLines < lineNum) {
            return;
        }

        text = new StringBuilder(contEx);
        // The caret moves by the change in total length, since reshaping can make that differ from
        // strText's length. E.g. with length 5 and padRight 3, a new length of 7 makes padRight 5.
        cursor.padRight = (text.length() - length) + cursor.padRight;

        refresh();

        if (keyboardClickedListener != null) {
            keyboardClickedListener.onTextChanged();
        }
    }

    @Override
    public void OnTextDel() {
        if (text.length() > 0) {
            // padRight 1 sits right after the marker, so nothing is deleted there.
            if (cursor.padRight > 1) {
                // Deletes the character before the caret, then reshapes the rest the same way
                // OnTextAdd does.
                text.deleteCharAt(cursor.padRight - 1);
                String contBased = NativeClass.toBase(text.toString());
                text = new StringBuilder(NativeClass.toEx(contBased));

                --cursor.padRight;
                if (cursor.padRight <= 0) {
                    cursor.padRight = 1;
                }
                refresh();
            }
        }
        // onTextChanged fires even when nothing was deleted.
        if (keyboardClickedListener != null) {
            keyboardClickedListener.onTextChanged();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = 0;
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);

        if (widthSpecMode == MeasureSpec.EXACTLY) {
            widthSize = widthSpecSize;
        } else {
            // Without an exact width, the width is the whole buffer measured as one line at the
            // paint's size, plus padding and first-line indent, capped under AT_MOST.
            int widthTemp = (int) paint.measureText(text.toString()) + this.getPaddingLeft() + this.getPaddingRight() + drawer.getFirstLineIntendWidth();
            if (widthSpecMode == MeasureSpec.AT_MOST) {
                widthSize = Math.min(widthTemp, widthSpecSize);
            } else {
                widthSize = widthTemp;
            }
        }

        // Height depends on the width just chosen, because the line count comes from wrapping at
        // that width.
        this.setMeasuredDimension(widthSize, measureHeight(heightMeasureSpec, widthSize));
    }

    private int measureHeight(int measureSpec, int paramInt) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        int result = 0;

        FontMetrics fm = paint.getFontMetrics();
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            try {
                // 初期の文字の高さ
                int lineHeight = (int) Math.ceil(fm.descent - fm.ascent + fm.leading);

                // 行数を算出する
                int lineNumbers = drawer.getDrawLineNumber(paramInt - this.getPaddingLeft() - this.getPaddingRight(), text.toString(), paint);
                // lines fixes the count outright; otherwise maxLines caps the wrapped count.
                if (lines != 0) {
                    lineNumbers = lines;
                } else if (maxLines != 0) {
                    if (lineNumbers > maxLines) {
                        lineNumbers = maxLines;
                    }
                }

                int textHeight = (lineHeight * lineNumbers) + this.getPaddingTop();
                result = textHeight + this.getPaddingBottom();
                // E.g. line height 40, 3 lines, top and bottom padding 10 and extra spacing 5 give
                // 40*3+10+10+3*5 = 155.
                result += lineNumbers * drawer.getLineSpacingExtra();

                if (specMode == MeasureSpec.AT_MOST) {
                    result = Math.min(result, specSize);
                }
            } catch (Exception e) {
                // On an exception the result stays 0.
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchListener != null) {
            // The touch listener sees every event before the view handles it.
            touchListener.OnTouchAll();
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                touchListener.OnTouchDown();
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                touchListener.OnTouchUp();
            }
        }

        // ACTION_DOWN is always consumed. It moves the caret when there is text past the marker
        // and opens the keyboard when a KeyboardUtil is set; other actions go to TextView.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (text != null && text.length() > 1) {
                drawer.updateCaretPosByEvent(cursor, event);
                invalidate();
            }

            if (keyboardUtil != null) {
                keyboardUtil.showKeyboard();
            }

            return true;
        }
        return super.onTouchEvent(event);
    }

    public void setKeyboardUtil(KeyboardUtil keyboardUtil) {
        this.keyboardUtil = keyboardUtil;
    }

    public void setLineSpaceExtraUy(int addPixel) {
        // Values of 0 or less are ignored.
        if (addPixel > 0) {
            drawer.setLineSpacingExtra(addPixel);
        }
    }

    public void setLineSpaceMutliUy(float multiTime) {
        // 在EditTextでは、語句行を設け、この倍数は1.0 fより小さくない
        if (multiTime >= 1.0f) {
            FontMetrics fm = paint.getFontMetrics();
            int realLineSpacing = (int) (fm.descent - fm.ascent + fm.leading);
            // Turns the multiplier into extra pixels per line: spacing 40 with 1.5 gives 20.
            drawer.setLineSpacingExtra((int) (realLineSpacing * (multiTime - 1.0d)));
            requestLayout();
            invalidate();
        }
    }

    public void setOnKeyboardClickedListener(OnKeyboardClickedListener listener) {
        keyboardClickedListener = listener;
    }

    public void setOnlyEnter(boolean onlyEnter) {
        this.onlyEnter = onlyEnter;
    }

    public void setPaintFontName(String fontName) {
        try {
            // If the asset fails to load, typeface, paint and fontName are left as they were.
            typeface = Typeface.createFromAsset(context.getAssets(), fontName);
            paint.setTypeface(typeface);
            requestLayout();
            invalidate();
            this.fontName = fontName;

        } catch (Exception e) {
        }
    }

    public void setText(String text) {
        this.text = new StringBuilder();
        // Replaces the whole buffer with the marker plus the toEx form of the text and puts the
        // caret at the end.
        String contBased = NativeClass.toEx('\u202b' + text);
        this.text.append(contBased);
        cursor.padRight = this.text.length();

        requestLayout();
        invalidate();
    }

    @Override
    public void setTextColor(int color) {
        // Only stored here; onDraw applies it to the paint.
        textColor = color;
        this.invalidate();
    }

    public void setTextHintColor(int color) {
        textHintColor = color;
        this.invalidate();
    }

    @Override
    public void setTextSize(float size) {
        // Negative sizes are ignored.
        if (size >= 0) {
            paint.setTextSize(size);
            requestLayout();
            invalidate();
        }
    }


    public void setTouchListener(EditTextTouchEventListener l) {
        touchListener = l;
    }

    public void setUnableEnterNextLine(boolean onlyEnter) {
        this.onlyEnter = onlyEnter;
    }

    private void refresh() {
        requestLayout();
        invalidate();
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;

        text = new StringBuilder();
        cursor = new KeyboardResources();
        // The caret starts at 1, just past where the marker goes.
        cursor.padRight = 1;

        if (attrs != null) {
            // 行数を取得する
            String strLines = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "lines");
            if (strLines != null) {
                lines = Integer.parseInt(strLines);
            } else {
                lines = 0;
            }

            // 最大行数を取得する
            String strMaxLines = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "maxLines");
            if (strMaxLines != null) {
                maxLines = Integer.parseInt(strMaxLines);
            } else {
                maxLines = 0;
            }

            // 定位を取得する
            String strAlignt = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "gravity");

            // 初始化信息
            if (strAlignt != null && strAlignt.equals("0x3")) {
                // Only the exact value 0x3 selects left alignment; any other gravity, or none,
                // gives right alignment. Without attrs, alignment stays null and both limits stay
                // 0.
                alignment = com.dorrorel.tools.TextAlignment.Left;
            } else {
                alignment = com.dorrorel.tools.TextAlignment.Right;
            }
        }

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(super.getTextSize());

        paint.setStrokeWidth(DensityUtil.dip2px(context, 1.0f));

        drawer = new UyDrawer();
        drawer.setTextAlighnment(alignment);
        // BiDi drawing is turned on for API level 14 and later.
        if (Integer.parseInt(Build.VERSION.SDK) >= 14) {
            drawer.setDrawSupportBiDi(true);
        }
        drawer.setLines(lines);
        drawer.setMaxLines(maxLines);

        TypedArray a = context.obtainStyledAttributes(attrs,
                KeyboardResources.getResourceIntArray(context, "styleable", "UyghurTextView"));

        int index = KeyboardResources.getResourceId(context, "styleable", "UyghurTextView_fontName");
        String fontName = a.getString(index);

        // Falls back to UkijTuzTom.ttf when the attribute is missing or its asset fails. If that
        // fails too, the paint keeps its default typeface and fontName stays null.
        if (fontName != null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), fontName);
                paint.setTypeface(typeface);
                this.fontName = fontName;
            } catch (Exception e) {
                try {
                    typeface = Typeface.createFromAsset(context.getAssets(), "UkijTuzTom.ttf");
                    paint.setTypeface(typeface);
                    this.fontName = "UkijTuzTom.ttf";
                } catch (Exception e1) {
                }
            }
        } else {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), "UkijTuzTom.ttf");
                paint.setTypeface(typeface);
                this.fontName = "UkijTuzTom.ttf";
            } catch (Exception e) {
            }
        }

        index = KeyboardResources.getResourceId(context, "styleable", "UyghurTextView_firstLineIndent");
        boolean isFirstLineIntend = a.getBoolean(index, false);
        if (isFirstLineIntend) {
            index = KeyboardResources.getResourceId(context, "styleable", "UyghurTextView_firstLineIndentWidth");
            int indentWidth = (int) a.getDimension(index, 0);
            // A zero width, or none given, uses 40dp.
            if (indentWidth != 0) {
                drawer.setFirstLineIntendWidth(indentWidth);
            } else {
                drawer.setFirstLineIntendWidth(DensityUtil.dip2px(context, 40.0f));
            }
        }

        // 字体颜色
        paint.setColor(0xffffffff);

        // The buffer is rebuilt: marker first, then the layout's initial text in toEx form, with
        // the caret at the end.
        text = new StringBuilder();
        textColor = super.getTextColors().getDefaultColor();
        paint.setColor(super.getTextColors().getDefaultColor());
        text.append(NativeClass.toEx('\u202b' + ""));
        // The superclass text holds the initial text declared in the layout.
        if (super.getText() != null) {
            text.append(NativeClass.toEx(super.getText().toString()));
            cursor.padRight = text.length();
        }

        try {

            // 行間設定
            index = KeyboardResources.getResourceId(context, "styleable", "UyghurTextView_lineSpacingExtra");
            int lineSpacingExtra = (int) a.getDimension(index, 0);
            index = KeyboardResources.getResourceId(context, "styleable", "UyghurTextView_lineSpacingMultiplier");
            float lineSpacingMultiplier = a.getFloat(index, 0);

            // An explicit lineSpacingExtra wins. The multiplier is used only above 1 and is turned
            // into pixels from the current font metrics, so it depends on the typeface and size
            // set above.
            if (lineSpacingExtra != 0) {
                drawer.setLineSpacingExtra(lineSpacingExtra);
            } else if (lineSpacingMultiplier > 1) {
                FontMetrics fm = paint.getFontMetrics();
                int realLineSpacing = (int) (fm.descent - fm.ascent + fm.leading);
                drawer.setLineSpacingExtra((int) (realLineSpacing * (lineSpacingMultiplier - 1.0d)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Recycled only after the last read from a.
        a.recycle();
    }

}

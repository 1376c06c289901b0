/*
 * Shows Uyghur text through the normal TextView rendering. Every setText path puts U+202B
 * (right-to-left embedding) before the text, converts it with UyBaseAndEx.toEx, then adds U+202B
 * after each newline before storing it. getText reverses the conversion with UyBaseAndEx.toBase,
 * so callers read a base form rather than the stored string. The typeface comes from the fontName
 * attribute, falling back to UkijTuzTom.ttf.
 */
package com.dorrorel.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dorrorel.keyboard.KeyboardResources;
import com.dorrorel.tools.ML;
import com.dorrorel.tools.UyBaseAndEx;

public class UyTextView extends TextView {
    private Context mContext;
    private String fontName;
    private Typeface typeface;
    private String convertedText;
    public UyTextView(Context context) {
        super(context);
        initView(context, null);
    }

    public UyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);

    }

    public UyTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);

    }

    public String getPaintFontName(){
        return fontName;
    }

    /**
     * Non-empty text comes back as a new String built on each call, not the stored buffer; empty
     * text is returned unchanged.
     */
    @Override
    public CharSequence getText() {
        if (super.getText().length()>0){
            String b = UyBaseAndEx.toBase(super.getText().toString());
            return b;
        }else{
            return super.getText();
        }
    }

    /**
     * fontName is updated here once the typeface loads, so getPaintFontName reports the font now
     * in use.
     */
    public void setPaintFontName(String fontname){
        try {
            typeface = Typeface.createFromAsset(mContext.getAssets(), fontname);
            setTypeface(typeface);
            fontName = fontname;
        } catch (Exception e) {

        }
    }

    /**
     * Font loading tries the attribute's asset, then UkijTuzTom.ttf; if both fail, the default
     * typeface stays and fontName stays null.
     */
    private void initView(Context context, AttributeSet attrs) {
        mContext = context;

        // The constructor's setText has already converted the text and added the embedding marks.
        convertedText = super.getText().toString();
        TypedArray a = context.obtainStyledAttributes(attrs, KeyboardResources.getResourceIntArray(context, "styleable", "UyghurTextView"));
        String fontnameattr = a.getString(KeyboardResources.getResourceId(context, "styleable", "UyghurTextView_fontName"));
        if (fontnameattr != null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), fontnameattr);
                fontName = fontnameattr;
                setTypeface(typeface);
            } catch (Exception e) {
                try {
                    typeface = Typeface.createFromAsset(context.getAssets(), "UkijTuzTom.ttf");
                    fontName = "UkijTuzTom.ttf";
                    setTypeface(typeface);
                } catch (Exception ee) {

                }
            }
        } else {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), "UkijTuzTom.ttf");
                fontName = "UkijTuzTom.ttf";
                setTypeface(typeface);
            } catch (Exception ee) {

            }
        }
        a.recycle();


    }


    /**
     * Null or empty text passes through unconverted. toString drops any spans from styled text.
     * The U+202B after each newline is added after toEx, so those marks are not converted.
     */
    @Override
    public void setText(CharSequence text, BufferType type) {
        if (text != null && text.toString().length() > 0) {

            ML.d("setText---char---" + text.toString());
            text = UyBaseAndEx.toEx("\u202B"+text.toString()).toString().replace("\n","\n\u202B");
            ML.d("setText---char---" + text);

        }
        super.setText(text, type);
    }

    /**
     * Applies the same conversion as the override above, for callers passing a String.
     */
    public void setText(String text) {
        if (text != null && text.length() > 0) {
            ML.d("setText---str---" + text);
            text = UyBaseAndEx.toEx("\u202B"+text).replace("\n","\n\u202B");
            ML.d("setText---char---" + text);
        }
        // Calls the base two-argument setText directly, so the override above does not prefix
        // and convert this already prefixed text again.
        super.setText(text, BufferType.NORMAL);
    }

    /**
     * Plain delegation, so TextView interprets the size as scaled pixels.
     */
    @Override
    public void setTextSize(float size) {
        super.setTextSize(size);
    }
}

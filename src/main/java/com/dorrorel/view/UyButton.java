/*
 * Button that loads its typeface from an app asset named by the fontName styleable attribute,
 * falling back to UkijTuzTom.ttf. It converts text between two forms with NativeClass: setText
 * stores the toEx form with a right-to-left marker at the start of each line, and getText returns
 * the toBase form.
 */
package com.dorrorel.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.Button;

import com.dorrorel.keyboard.KeyboardResources;
import com.dorrorel.tools.NativeClass;

public class UyButton extends Button {
	private Context context;
	private Typeface tf;
	private String fontName;

	private String text;

	public UyButton(Context context) {
		super(context);

		applyAttributes(context, null);
	}

	public UyButton(Context context, AttributeSet attrs) {
		super(context, attrs);

		applyAttributes(context, attrs);
	}

	public UyButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		applyAttributes(context, attrs);
	}

	private void applyAttributes(Context context, AttributeSet attrs) {
		this.context = context;
		text = super.getText().toString();

		// Обработка нашего нового атрибута:
		TypedArray a = context.obtainStyledAttributes(attrs,
				KeyboardResources.getResourceIntArray(context, "styleable",
						"UyghurTextView"));

		// The styleable array and the attribute index are resolved by name at runtime through
		// KeyboardResources.
		int index = KeyboardResources.getResourceId(context, "styleable",
				"UyghurTextView_fontName");
		String fontName = a.getString(index);

		// A missing attribute and an asset that fails to load both fall back to UkijTuzTom.ttf. If
		// that also fails, the error is swallowed, the default typeface stays and getPaintFontName
		// returns null.
		if (fontName != null) {
			try {
				tf = Typeface.createFromAsset(context.getAssets(), fontName);
				this.fontName = fontName;
				setTypeface(tf);
			} catch (Exception e) {
				try {
					tf = Typeface.createFromAsset(context.getAssets(),
							"UkijTuzTom.ttf");
					this.fontName = "UkijTuzTom.ttf";
					setTypeface(tf);
				} catch (Exception e1) {
				}
			}
		} else {
			try {
				tf = Typeface.createFromAsset(context.getAssets(),
						"UkijTuzTom.ttf");
				this.fontName = "UkijTuzTom.ttf";
				setTypeface(tf);
			} catch (Exception e) {
			}
		}

		// Recycled only after every attribute has been read from it.
		a.recycle();

	}

	public String getPaintFontName() {
		return fontName;
	}

	@Override
	public CharSequence getText() {
		// Empty text is returned as is; otherwise the toEx form held by the view is turned back
		// with toBase.
		if (super.getText().length() > 0)
			return NativeClass.toBase(super.getText().toString());
		else
			return super.getText();
	}

	/**
	 * fontName is updated here once the typeface loads, so getPaintFontName reports the font now
	 * in use.
	 */
	public void setPaintFontName(String fontName) {
		try {
			tf = Typeface.createFromAsset(context.getAssets(), fontName);
			setTypeface(tf);
			this.fontName = fontName;
		} catch (Exception e) {
		}
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		// Non-empty text gets the marker at its start and after every line break, so each line is
		// laid out right to left; null and empty text reach the superclass unchanged.
		if (text != null && text.toString().length() > 0) {
			text = '\u202b' + text.toString(); // RLE
			text = NativeClass.toEx(text.toString());
			text = text.toString().replace("\n", "\n" + '\u202b');
		}
		super.setText(text, type);
	}

	public void setText(String text) {
		if (text != null && text.length() > 0) {
			text = "\u202b" + text;
			text = NativeClass.toEx(text);
			text = text.replace("\n", "\n" + '\u202b');
		}
		super.setText(text, BufferType.NORMAL);
	}

	@Override
	public void setTextSize(float size) {
		super.setTextSize(size);
	}
}

/*
 * Builds the keyboard from an XML layout and records the space key and the return key (code -3) as
 * keys are created. Every other key without an icon gets a label-drawing icon. setReturnIcon and
 * setSpaceIcon later replace those two keys' icons with text drawn to bitmaps, so they depend on
 * key creation having found the keys. All text uses the shared color from getTextColor.
 */
package com.dorrorel.keyboard;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.view.View;

import com.dorrorel.view.UySyllabelTextView;

public final class UyghurKeyboard extends Keyboard {
	private static int textColor;
	private Context context;
	private SpacedKey returnKey;
	private Key spaceKey;

	public UyghurKeyboard(Context context, int xmlLayoutResId) {
		super(context, xmlLayoutResId);
		this.context = context;
	}

	/**
	 * Requires a key with code -3 in the layout. A null name restores the default return drawable.
	 */
	public void setReturnIcon(String name) {
		Drawable drawable;
		if (name != null) {
			Resources resources = this.context.getResources();
			Context context = this.context;
			int textColor = getTextColor();
			UySyllabelTextView sufTextView = new UySyllabelTextView(context);
			sufTextView.setTextColor(textColor);
			sufTextView.setText(name);
			// Mode 0 is UNSPECIFIED, so the view measures to the natural size of its text.
			int measureSpec = View.MeasureSpec.makeMeasureSpec(0, 0); 
			sufTextView.measure(measureSpec, measureSpec); 
			sufTextView.layout(0, 0, sufTextView.getMeasuredWidth(),
					sufTextView.getMeasuredHeight());

			Bitmap b = Bitmap.createBitmap(sufTextView.getWidth(),
					sufTextView.getHeight(), Bitmap.Config.ARGB_8888);  
			Canvas c = new Canvas(b); 
			                    
			c.translate(-sufTextView.getScrollX(), -sufTextView.getScrollY()); 
			sufTextView.draw(c); 
			sufTextView.setDrawingCacheEnabled(true); 
			// The icon is a mutable copy of the drawing cache, taken before the cache is
			// destroyed.
			Bitmap cacheBmp = sufTextView.getDrawingCache();  
			Bitmap viewBmp = cacheBmp.copy(Bitmap.Config.ARGB_8888, true); 
			sufTextView.destroyDrawingCache();   
            drawable = new BitmapDrawable(resources, viewBmp);

			returnKey.icon = drawable;  
		} else {
			returnKey.icon = this.context.getResources().getDrawable(
                    KeyboardResources.getResourceId(this.context, "drawable", "uy_keyboard_return"));
		}
	}

	/**
	 * Renders the given text as the space key's icon.
	 */
	public void setSpaceIcon(String name) {
		if (spaceKey == null) {
			return;
		}
		// A null name is drawn as an empty string.
		if(name!=null){
			spaceKey.icon = new BitmapDrawable(context.getResources(),KeyboardResources.createIconBitmap(context, name, getTextColor()));
		}else{
			spaceKey.icon = new BitmapDrawable(context.getResources(),KeyboardResources.createIconBitmap(context, "", getTextColor()));
		}
	}

	@Override
	protected Key createKeyFromXml(Resources res, Row parent, int x, int y,
			XmlResourceParser parser) {
		SpacedKey key = new SpacedKey(res, parent, x, y, parser);
		// The parser is read twice. Code 32 keeps the plain Key, so the space key gets no label
		// drawable; all other keys use the SpacedKey.
		Key k = new Key(res, parent, x, y, parser);
		if (k.codes[0] == 32) {
			spaceKey = k;
			return k;
		}
		if (key.icon == null) {
			key.icon = new KeyLabelDrawable2(key);
			key.iconPreview = new KeyLabelDrawable(key);
		}

		if (key.codes[0] == -3) {
			this.returnKey = key;
		}
		return key;
	}

	public static int getTextColor() {
		// Zero marks the color as unset. It is set once to a dark grey and then shared by all
		// keyboards.
		if (textColor == 0)
			textColor = Color.rgb(68, 66, 68);
		return textColor;
	}
}

/*
 * Wires the keyboard together. The constructor loads the shared typeface, builds six layouts from
 * xml resources, attaches them to the given view and installs a KeyboardActionHandler that reports
 * text to the listener. Input types, layouts and typeface are static, so a new instance replaces
 * the layouts every handler uses. The class also shows and hides the view, forwards text, relabels
 * the enter and space keys on all six layouts, and maps digit keys to alternate characters.
 */
package com.dorrorel.keyboard;

import android.content.Context;
import android.graphics.Typeface;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.View;

import java.util.ArrayList;

public class KeyboardUtil
{
	/**
	 * Codes stored in INPUT_TYPE and TARGET_INPUT_TYPE; shift toggles each small/large pair.
	 */
	public static final int INPUT_UYGHUR_SMALL = 0;
	public static final int INPUT_UYGHUR_LARGE = 1;
	public static final int INPUT_ENGLISH_SMALL = 2;
	public static final int INPUT_ENGLISH_LARGE = 3;
	public static final int INPUT_SIGNS = 4;
	public static final int INPUT_SIGNS_LARGE = 5;
	public static final int INPUT_CHINA = 6;
	public static final int INPUT_SYMBOL = 7;
	public static final int INPUT_SYMBOL_LARGE = 8;
	
	public static int pressedCode = 0;
	/**
	 * TARGET_INPUT_TYPE names the visible layout, including its shift state. INPUT_TYPE keeps the
	 * base family that mode change reads.
	 */
	public static int TARGET_INPUT_TYPE = INPUT_UYGHUR_SMALL;
	public static int INPUT_TYPE = INPUT_UYGHUR_SMALL;

	private KeyboardView.OnKeyboardActionListener actionListener;
	/**
	 * Custom codes for the direct layout keys, handled in KeyboardActionHandler.onKey; they are
	 * negative like the framework's action codes.
	 */
	public static final int KEYCODE_MODE_SYMBOLS = -8;
	public static final int KEYCODE_MODE_UYGHUR = -9;
	public static final int KEYCODE_MODE_ENGLISH = -10;
	UyghurKeyboardView keyboardView;

	static UyghurKeyboard uyghurKeyboard, qwertyKeyboard, signsKeyboard, 
	uyghurLargeKeyboard, qwertyLargeKeyboard, signsLargeKeyboard;
	
	public boolean isnun = false;
	public boolean isupper = false;
	
	KeyboardTextListener textListener;

	public UyghurKeyboard currentKeyboard;
	
	public static Typeface typeface;
	
	public KeyboardUtil(Context context, KeyboardTextListener textEvent,UyghurKeyboardView view)
	{
		super();
		new ArrayList<>();
		
		// Loaded once while the class stays loaded; later instances reuse this font even with a
		// different context.
		if (typeface == null)
		{
			typeface = Typeface.createFromAsset(context.getAssets(), "UkijTuzTom.ttf");
		}
		
		this.textListener = textEvent;
		// Resource names resolve by reflection, so a missing xml layout gives id 0.
		uyghurKeyboard  =  new UyghurKeyboard(context, KeyboardResources.getResourceId(context, "xml", "uyghur"));
		uyghurLargeKeyboard = new UyghurKeyboard(context, KeyboardResources.getResourceId(context, "xml", "uyghur_large"));
		
		qwertyKeyboard = new UyghurKeyboard(context, KeyboardResources.getResourceId(context, "xml", "qwerty"));
		qwertyLargeKeyboard = new UyghurKeyboard(context, KeyboardResources.getResourceId(context, "xml", "qwerty_large"));
		
		signsKeyboard = new UyghurKeyboard(context, KeyboardResources.getResourceId(context, "xml", "signs"));
		signsLargeKeyboard = new UyghurKeyboard(context, KeyboardResources.getResourceId(context, "xml", "signs_large"));
		
		this.keyboardView = view;
		// Starts on the small Uyghur layout. The static type fields are not reset here, so they
		// keep any value left by an earlier instance.
		this.keyboardView.setKeyboard(currentKeyboard = uyghurKeyboard);
		this.keyboardView.setEnabled(true);
		this.keyboardView.setPreviewEnabled(true);
		this.actionListener = new KeyboardActionHandler(this);
		this.keyboardView.setOnKeyboardActionListener(this.actionListener);
		
		// Must come after the layouts are built, because it labels the space key on all six.
		setSpaceIconText("بوشلۇق");
	}
	
	/**
	 * Digits and '*' (42) are replaced by labelText.charAt(mode) of the key whose first code
	 * matches; mode -1 and newline (10) are left as they are. Keys that are not a SpacedKey are
	 * skipped, and mode must be below the label length. Example: '1' on a key labelled "1!" with mode 1 gives
	 * '!'.
	 */
	public int getCharFromKey(int primaryCode, int mode)
	{
		boolean shouldQuery = (mode != -1 && primaryCode != 10);
        if (shouldQuery && (primaryCode == 42 || 
        		primaryCode >= '0' && primaryCode <= '9')) {
            
        	// Searches the layout currently on the view, not currentKeyboard, and stops at the
        	// first key whose first code matches. With no match, the code comes back unchanged.
        	for (Keyboard.Key key : keyboardView.getKeyboard().getKeys())
        	{
            	if (!(key instanceof SpacedKey)) continue;
            	SpacedKey spacedKey = (SpacedKey)key;
            	
            	if (primaryCode == spacedKey.codes[0]){
            		primaryCode = spacedKey.labelText.charAt(mode);
            		
            		break;
            	}
            }
        }
		
		return primaryCode;
	}
	
	public boolean isShowing()
	{
		// True only for VISIBLE, and false once setNullPopupWindow has cleared the view.
		return (keyboardView != null && keyboardView.getVisibility() != View.GONE && keyboardView.getVisibility() != View.INVISIBLE) ;
	}
	
	public void showKeyboard()
	{
		int visibility = keyboardView.getVisibility();
		// INVISIBLE and GONE both become VISIBLE. The view must not have been cleared by
		// setNullPopupWindow.
		if (visibility == View.GONE || visibility == View.INVISIBLE)
		{
			keyboardView.setVisibility(View.VISIBLE);
		}
	}

	public void hideKeyboard()
	{
		int visibility = keyboardView.getVisibility();
		if (visibility == View.VISIBLE)
		{
			keyboardView.setVisibility(View.GONE);
		}
	}

	public void setEditText(String edit)
	{
		try {
			
			// Exceptions from the listener are swallowed, so a failed insert gives no signal to
			// the caller.
			textListener.OnTextAdd(edit);
		}catch(Exception ex){
			
		}
	}
	
	public void setEnterText(String enterCaption)
	{
		// Each layout has its own return key, so all six are updated to stay in step when shift or
		// mode change swaps layouts.
		uyghurKeyboard.setReturnIcon(enterCaption);
		uyghurLargeKeyboard.setReturnIcon(enterCaption);
		qwertyKeyboard.setReturnIcon(enterCaption);
		qwertyLargeKeyboard.setReturnIcon(enterCaption);
		signsKeyboard.setReturnIcon(enterCaption);
		signsLargeKeyboard.setReturnIcon(enterCaption);
	}
	
	public void setNullPopupWindow()
	{
		try {
			
			// Drops the view and the static layouts. Afterwards the show, hide, enter and space
			// methods dereference null, and other instances lose their layouts too.
			this.keyboardView = null;
			
			uyghurKeyboard = null;
			uyghurLargeKeyboard = null;
			qwertyKeyboard = null;
			qwertyLargeKeyboard = null;
			signsKeyboard = null;
			signsLargeKeyboard = null;
			
			System.gc();
		}catch(Exception ex){
		
		}
	}

	public void setSpaceIconText(String space)
	{
		uyghurKeyboard.setSpaceIcon(space);
		uyghurLargeKeyboard.setSpaceIcon(space);
		qwertyKeyboard.setSpaceIcon(space);
		qwertyLargeKeyboard.setSpaceIcon(space);
		signsKeyboard.setSpaceIcon(space);
		signsLargeKeyboard.setSpaceIcon(space);
	}

}

/*
 * Turns key presses from the keyboard view into calls on the owner's text listener, or into layout
 * switches. A switch writes the static KeyboardUtil.TARGET_INPUT_TYPE and INPUT_TYPE fields and
 * swaps the static keyboards on the owner's view. Shift also sets the static
 * UyghurKeyboardView.isShifted, so all three classes share this state. onPress records the last
 * pressed code; swipes, onText and onRelease do nothing.
 */
package com.dorrorel.keyboard;

import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;

final class KeyboardActionHandler implements KeyboardView.OnKeyboardActionListener {
	private KeyboardUtil owner;
	
	KeyboardActionHandler(KeyboardUtil keyboard) {
		super();
		 owner = keyboard;
	}

	@Override
	public final void onKey(int primaryCode, int[] keyCodes)
	{
		// Framework codes: cancel (-3) is reported as an enter press, and delete (-5) as a
		// deletion.
		if (primaryCode == Keyboard.KEYCODE_CANCEL) 
		{
			owner.textListener.OnInsertEnter();
		} else if (primaryCode == Keyboard.KEYCODE_DELETE) 
		{
			owner.textListener.OnTextDel();
		} else if (primaryCode == Keyboard.KEYCODE_SHIFT) 
		{
			// Shift flips between the small and large layout of the current family. It reads
			// TARGET_INPUT_TYPE, which tracks the visible variant, and leaves INPUT_TYPE alone.
			// Any other type value changes nothing.
			if (KeyboardUtil.TARGET_INPUT_TYPE == KeyboardUtil.INPUT_UYGHUR_SMALL)
			{
				KeyboardUtil.TARGET_INPUT_TYPE = KeyboardUtil.INPUT_UYGHUR_LARGE;
				owner.keyboardView.setKeyboard(KeyboardUtil.uyghurLargeKeyboard);
				UyghurKeyboardView.isShifted = true;
			}
			else if (KeyboardUtil.TARGET_INPUT_TYPE == KeyboardUtil.INPUT_UYGHUR_LARGE)
			{
				KeyboardUtil.TARGET_INPUT_TYPE = KeyboardUtil.INPUT_UYGHUR_SMALL;
				owner.keyboardView.setKeyboard(KeyboardUtil.uyghurKeyboard);
				UyghurKeyboardView.isShifted = false;
			}
			else if (KeyboardUtil.TARGET_INPUT_TYPE == KeyboardUtil.INPUT_ENGLISH_SMALL)
			{
				KeyboardUtil.TARGET_INPUT_TYPE = KeyboardUtil.INPUT_ENGLISH_LARGE;
				owner.keyboardView.setKeyboard(KeyboardUtil.qwertyLargeKeyboard);
				UyghurKeyboardView.isShifted = true;
			}
			else if (KeyboardUtil.TARGET_INPUT_TYPE == KeyboardUtil.INPUT_ENGLISH_LARGE)
			{
				KeyboardUtil.TARGET_INPUT_TYPE = KeyboardUtil.INPUT_ENGLISH_SMALL;
				owner.keyboardView.setKeyboard(KeyboardUtil.qwertyKeyboard);
				UyghurKeyboardView.isShifted = false;
			}else if (KeyboardUtil.TARGET_INPUT_TYPE == KeyboardUtil.INPUT_SIGNS)
			{
				KeyboardUtil.TARGET_INPUT_TYPE = KeyboardUtil.INPUT_SIGNS_LARGE;
				owner.keyboardView.setKeyboard(KeyboardUtil.signsLargeKeyboard);
				UyghurKeyboardView.isShifted = true;
			}
			else if (KeyboardUtil.TARGET_INPUT_TYPE == KeyboardUtil.INPUT_SIGNS_LARGE)
			{
				KeyboardUtil.TARGET_INPUT_TYPE = KeyboardUtil.INPUT_SIGNS;
				owner.keyboardView.setKeyboard(KeyboardUtil.signsKeyboard);
				UyghurKeyboardView.isShifted = false;
			}
		} else if (primaryCode == Keyboard.KEYCODE_MODE_CHANGE) 
		{
			// Mode change toggles by the base family in INPUT_TYPE, from Uyghur to small English
			// and back, and also updates owner.currentKeyboard. From the signs types nothing
			// happens.
			if(KeyboardUtil.INPUT_TYPE == KeyboardUtil.INPUT_UYGHUR_SMALL || KeyboardUtil.INPUT_TYPE == KeyboardUtil.INPUT_UYGHUR_LARGE)
			{
				owner.keyboardView.setKeyboard(KeyboardUtil.qwertyKeyboard);
				KeyboardUtil.TARGET_INPUT_TYPE = KeyboardUtil.INPUT_ENGLISH_SMALL;
				KeyboardUtil.INPUT_TYPE = KeyboardUtil.INPUT_ENGLISH_SMALL;
				owner.currentKeyboard = KeyboardUtil.qwertyKeyboard;
			}else if(KeyboardUtil.INPUT_TYPE == KeyboardUtil.INPUT_ENGLISH_SMALL || KeyboardUtil.INPUT_TYPE == KeyboardUtil.INPUT_ENGLISH_LARGE) 
			{
				owner.keyboardView.setKeyboard(KeyboardUtil.uyghurKeyboard);
				KeyboardUtil.TARGET_INPUT_TYPE = KeyboardUtil.INPUT_UYGHUR_SMALL;
				KeyboardUtil.INPUT_TYPE = KeyboardUtil.INPUT_UYGHUR_SMALL;
				owner.currentKeyboard = KeyboardUtil.uyghurKeyboard;
			}
		}else if(primaryCode == KeyboardUtil.KEYCODE_MODE_SYMBOLS)
		{
			// The direct layout keys (-8, -9, -10) set both type fields to the small variant.
			// Unlike mode change, they leave owner.currentKeyboard unchanged.
			owner.keyboardView.setKeyboard(KeyboardUtil.signsKeyboard);
			KeyboardUtil.TARGET_INPUT_TYPE = KeyboardUtil.INPUT_SIGNS;
			KeyboardUtil.INPUT_TYPE = KeyboardUtil.INPUT_SIGNS;
		}else if(primaryCode == KeyboardUtil.KEYCODE_MODE_UYGHUR)
		{
			owner.keyboardView.setKeyboard(KeyboardUtil.uyghurKeyboard);
			KeyboardUtil.TARGET_INPUT_TYPE = KeyboardUtil.INPUT_UYGHUR_SMALL;
			KeyboardUtil.INPUT_TYPE = KeyboardUtil.INPUT_UYGHUR_SMALL;
		}else if(primaryCode == KeyboardUtil.KEYCODE_MODE_ENGLISH)
		{
			owner.keyboardView.setKeyboard(KeyboardUtil.qwertyKeyboard);
			KeyboardUtil.TARGET_INPUT_TYPE = KeyboardUtil.INPUT_ENGLISH_SMALL;
			KeyboardUtil.INPUT_TYPE = KeyboardUtil.INPUT_ENGLISH_SMALL;
		}
		else 
		{
			// these two codes are not passed on as text
			if(primaryCode!=57419 && primaryCode != 57421)
			{
				// The cast keeps only the low 16 bits, so each code becomes one UTF-16 unit; for
				// example, 97 gives "a".
				owner.textListener.OnTextAdd(Character.toString((char) primaryCode));
			}
		}
	}

	@Override
	public void onPress(int primaryCode) {
		// Stored statically, so any class can read the last pressed code without a reference to
		// this handler.
		KeyboardUtil.pressedCode = primaryCode;
	}
	
	@Override
	public void onRelease(int primaryCode) {
	}

	@Override
	public final void onText(CharSequence text) {}
	@Override
	public final void swipeLeft() {}
	@Override
	public final void swipeRight() {}
	@Override
	public final void swipeDown() {}
	@Override
	public final void swipeUp() {}


}

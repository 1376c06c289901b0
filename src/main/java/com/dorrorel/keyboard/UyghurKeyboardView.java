/*
 * KeyboardView subclass that disables key previews, records the screen size for a swipe threshold,
 * intercepts long presses on the enter and mode-change keys, and tracks shift and alt in static
 * flags. KeyboardUtil turns previews back on after construction. KeyboardActionHandler writes
 * isShifted directly. Every shift change reaches the framework through a double setShifted call
 * that forces a key redraw.
 */
package com.dorrorel.keyboard;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

public class UyghurKeyboardView extends KeyboardView
{
	static boolean isShifted = false;
    private static boolean altEnabled = false;
    /**
     * Static, so calcMinSlide uses the display size seen by the most recently constructed view.
     */
    private static int screenWidth = 0, screenHeight = 0;

	public static float minSlide;
	public float downX, downY;
	private static int lastLongPressCode;
	
	public UyghurKeyboardView(Context context,AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
        setPreviewEnabled(false);
        
        final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display d = wm.getDefaultDisplay();
        
        screenWidth = d.getWidth();
        screenHeight = d.getHeight();

	}

	public UyghurKeyboardView(Context context,AttributeSet attrs) {
		super(context, attrs);
        
        setPreviewEnabled(false);
        
        final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display d = wm.getDefaultDisplay();
        
        screenWidth = d.getWidth();
        screenHeight = d.getHeight();
	}
	
	public void calcMinSlide() {
		// Takes 7% of the shorter side in integer arithmetic: a 1080 by 1920 screen gives
		// 1080*7/100 = 75 (75.6 truncated).
		minSlide = Math.min(screenWidth, screenHeight) * 7 / 100;
	  }
	
	@Override protected boolean onLongPress(Keyboard.Key key)
	{
		// A long press on newline (code 10) sends -100 through the action listener's onKey. A long
		// press on mode change is consumed and sends nothing. Other keys get the framework
		// behaviour.
		if (key.codes[0] == 10)
		{
			lastLongPressCode = -1;
			getOnKeyboardActionListener().onKey(-100, null);
			
			Log.e("key-option", "-100----" + lastLongPressCode);
			
			return true;
		}else if (Keyboard.KEYCODE_MODE_CHANGE == key.codes[0]) {
			Log.e("key", key.codes[0] + "---" + lastLongPressCode);
			
			return true;
		} else {
			return super.onLongPress(key);
		}
	}

	public void rotateAltShift()
	{
		// Cycles alt, then shift, then plain: alt becomes shifted, shifted becomes plain, and
		// plain becomes alt.
		if (altEnabled) 
        {
            setShifted(true);
        }
        else if (isShifted) 
        {
            setShifted(false);
        }
        else
        {
            setAlt(true);
        }
	}
	
	public void setAlt(boolean b)
    {
        altEnabled = b;
        if ( b ) isShifted = false;
        // Calling with the opposite value first makes the second call always a change, and
        // KeyboardView.setShifted redraws all keys only when the state changes.
        super.setShifted(!isShifted && !altEnabled);
        super.setShifted(isShifted || altEnabled);
    }
	
	public void setNormal()
    {
        // From alt, setting shift on and then off clears both flags. From shifted, shift is
        // cleared, and plain stays as it is.
        if (altEnabled) 
        {
            setShifted(true);
            setShifted(false);
        }
        else if (isShifted) 
        {
            setShifted(false);
        }
    }
	
	@Override
    public boolean setShifted(boolean b)
    {
        // Shift and alt exclude each other: turning shift on clears alt, just as setAlt(true)
        // clears shift.
        isShifted = b;
        if ( b ) altEnabled = false;
        super.setShifted(!isShifted && !altEnabled);
        return super.setShifted(isShifted || altEnabled);


    }
}

/*
 * Drives the Uyghur keyboard end to end. The keyboard layout is inflated in an activity, and a
 * KeyboardUtil links the UyEditText search field with the UyghurKeyboardView. A touch on the field
 * shows the keyboard. Synthetic down and up touches at key centres then type letters, switch to
 * the shifted layout, delete and press return. The test must set keyboardView before press is
 * called.
 */
package com.dorrorel.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.dorrorel.dinner_distribution.AppTestRunner;
import com.dorrorel.dinner_distribution.R;
import com.dorrorel.keyboard.KeyboardUtil;
import com.dorrorel.keyboard.UyghurKeyboardView;
import com.dorrorel.tools.OnKeyboardClickedListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UyghurKeyboardTest {
    private UyghurKeyboardView keyboardView;

    /** Taps the key of the shown layout whose code is given, as a finger would. */
    private void press(int code) {
        Keyboard.Key key = null;
        // Keeps the last key whose first code matches; any further codes of a key are ignored.
        for (Keyboard.Key k : keyboardView.getKeyboard().getKeys()) {
            if (k.codes[0] == code) {
                key = k;
            }
        }
        assertNotNull("key " + code, key);
        // Key coordinates are relative to the keyboard's padded area, so the padding is added to
        // reach the key centre.
        float x = keyboardView.getPaddingLeft() + key.x + key.width / 2f;
        float y = keyboardView.getPaddingTop() + key.y + key.height / 2f;
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        keyboardView.onTouchEvent(down);
        keyboardView.onTouchEvent(up);
        down.recycle();
        up.recycle();
        // Runs the main looper's posted work, so the effect of the key has happened before the
        // caller checks.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void keysTypeUyghurIntoUyEditText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(R.layout.activity_keyboard);
        UyEditText editText = (UyEditText) activity.findViewById(R.id.topbar_search_et);
        keyboardView = (UyghurKeyboardView) activity.findViewById(R.id.keyboard_view);
        editText.setVisibility(View.VISIBLE);

        KeyboardUtil keyboardUtil = new KeyboardUtil(activity, editText, keyboardView);
        keyboardUtil.setEnterText(activity.getString(R.string.search));
        editText.setKeyboardUtil(keyboardUtil);
        // A one-element array, so the anonymous listener can count its calls.
        final int[] entered = new int[1];
        editText.setOnlyEnter(true);
        editText.setOnKeyboardClickedListener(new OnKeyboardClickedListener() {
            @Override
            public void onEnterClicked() {
                entered[0]++;
            }

            @Override
            public void onTextChanged() {
            }
        });
        // a touch on the field shows the keyboard
        MotionEvent touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0);
        editText.onTouchEvent(touch);
        // The keyboard must be showing before it is laid out and pressed.
        assertTrue(keyboardUtil.isShowing());
        View root = activity.findViewById(android.R.id.content);
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        // Gives the content a real 480 by 800 size by hand, so the keys have positions that press
        // can hit.
        root.layout(0, 0, 480, 800);

        // ب ى ر on the Uyghur layout
        press('\u0628');
        press('\u0649');
        press('\u0631');
        // Compared with a String, so getText must return a String for this to pass.
        assertEquals("\u0628\u0649\u0631", editText.getText());
        // shift shows the large layout, which has ژ
        press(Keyboard.KEYCODE_SHIFT);
        press('\u0698');
        assertEquals("\u0628\u0649\u0631\u0698", editText.getText());
        // delete removes one letter
        press(Keyboard.KEYCODE_DELETE);
        assertEquals("\u0628\u0649\u0631", editText.getText());
        // the return key (-3) fires onEnterClicked
        press(-3);
        assertEquals(1, entered[0]);
        // Return fires the listener but leaves the text unchanged.
        assertEquals("\u0628\u0649\u0631", editText.getText());
    }
}

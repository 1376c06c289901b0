package com.dorrorel.tools;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.dorrorel.dinner_distribution.AppTestRunner;
import com.dorrorel.keyboard.KeyboardResources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UyDrawerTest {

    private static int touch(UyDrawer drawer, float x, float y) {
        KeyboardResources caret = new KeyboardResources();
        MotionEvent event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0);
        drawer.updateCaretPosByEvent(caret, event);
        event.recycle();
        return caret.padRight;
    }

    @Test
    public void touchMapsToTheCaretIndexInMixedText() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTypeface(Typeface.createFromAsset(RuntimeEnvironment.getApplication().getAssets(), "UkijTuzTom.ttf"));
        paint.setTextSize(40f);
        // logical: RLE, ب ى ر, space, a b c; shown right to left: "abc ربى" with "abc" kept left to right
        String text = "\u202b" + UyBaseAndEx.toEx("\u0628\u0649\u0631") + " abc";
        int lineWidth = 600;
        UyDrawer drawer = new UyDrawer();
        drawer.draw(new Canvas(Bitmap.createBitmap(lineWidth, 100, Bitmap.Config.ARGB_8888)), paint, text, 0, 0, lineWidth, 100);

        float[] w = new float[text.length()];
        int total = 0;
        for (int i = 0; i < text.length(); i++) {
            float[] one = new float[1];
            paint.getTextWidths(text.substring(i, i + 1), one);
            w[i] = one[0];
            total += (int) one[0];
        }
        // the line is right-aligned; its visual order from the left is a b c space ر ى ب RLE
        float lineLeft = lineWidth - total;
        float y = 10;

        // in the right half of "b": the caret goes between b and c (logical index 7)
        assertEquals(7, touch(drawer, lineLeft + w[5] + 0.8f * w[6], y));
        // in the left half of "b": between a and b
        assertEquals(6, touch(drawer, lineLeft + w[5] + 0.2f * w[6], y));
        // in the left part of "ى", next to "ب" on its right: the caret goes between ب and ى (index 2)
        float beforeYe = lineLeft + w[5] + w[6] + w[7] + w[4] + w[3];
        assertEquals(2, touch(drawer, beforeYe + 0.8f * w[2], y));
        // in the left half of "ر", the last Uyghur letter: after ر (index 4)
        assertEquals(4, touch(drawer, lineLeft + w[5] + w[6] + w[7] + w[4] + 0.2f * w[3], y));
    }

    /** A character wider than the whole line still gets a line of its own: no crash, no endless layout. */
    @Test(timeout = 20000)
    public void aCharacterWiderThanTheLineStillGetsALine() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(40f);
        new UyDrawer().draw(new Canvas(Bitmap.createBitmap(100, 400, Bitmap.Config.ARGB_8888)), paint, "\u202babc", 0, 0, 10, 400);
        assertEquals(3, new UySyllabelDrawer().getDrawLineNumber(10, "abc", paint));
    }
}

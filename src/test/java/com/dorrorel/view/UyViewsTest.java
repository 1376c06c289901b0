/*
 * Exercises the Uyghur views inside a Robolectric activity with native graphics. UyTextView,
 * UyButton, UySyllabelTextView and UyEditText get base-form Uyghur text and are checked for the
 * presentation forms they lay out, the base text they give back, the pixels they draw and how they
 * handle null. A helper lays views out in a 480-pixel-wide column. A recording canvas captures
 * where UySyllabelTextView draws each string, and the strings are grouped by baseline to check
 * that every line but the last is justified to the full width with tatweels, while the last line
 * is right-aligned.
 */
package com.dorrorel.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dorrorel.dinner_distribution.AppTestRunner;
import com.dorrorel.tools.SyllabelTextAlighnment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

@RunWith(AppTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UyViewsTest {
    /**
     * Right-to-left embedding mark; the assertions strip it before comparing, so a view may or may
     * not prefix it.
     */
    private static final String RLE = "\u202b";
    // ئۇيغۇرچە ئالما لازىم: Uyghur-only forms (ۇ ڭ چ ە ى) and a lam-alef
    private static final String BASE = "\u0626\u06c7\u064a\u063a\u06c7\u0631\u0686\u06d5 \u0626\u0627\u0644\u0645\u0627 \u0644\u0627\u0632\u0649\u0645";
    /**
     * The lam-alef pair is one character here, so SHAPED is one character shorter than BASE.
     */
    private static final String SHAPED = "\ufe8b\ufbd8\ufef3\ufed0\ufbd8\ufead\ufb7c\ufeea \ufe8b\ufe8e\ufedf\ufee4\ufe8e \ufefb\ufeaf\ufbe8\ufee2";

    /**
     * Measures and lays out by hand at exactly 480 wide and at most 800 high, so each view has its
     * size as soon as this returns.
     */
    private static Activity activityWith(View... views) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        for (View view : views) {
            root.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        activity.setContentView(root);
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        return activity;
    }

    /**
     * Draws the view into a fresh transparent bitmap of its own size and counts pixels with
     * non-zero alpha, so a view that drew nothing gives 0; createBitmap rejects a zero width or
     * height, so the view must be laid out first.
     */
    private static int inkedPixels(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        int count = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                if (Color.alpha(bitmap.getPixel(x, y)) != 0) {
                    count++;
                }
            }
        }
        return count;
    }

    @Test
    public void textViewAndButtonShowPresentationFormsAndGiveBaseTextBack() {
        // Built but not set up: it only serves as the views' context, because activityWith makes
        // its own activity to hold them.
        Activity context = Robolectric.buildActivity(Activity.class).get();
        UyTextView textView = new UyTextView(context);
        UyButton button = new UyButton(context);
        UySyllabelTextView syllabelView = new UySyllabelTextView(context);
        UyEditText editText = new UyEditText(context);
        textView.setText(BASE);
        button.setText(BASE);
        syllabelView.setText(BASE);
        editText.setText(BASE);
        // Text is set before the views are attached; they are measured and laid out only here.
        activityWith(textView, button, syllabelView, editText);

        // UyTextView shapes with UyBaseAndEx, UyButton through libUyghurSDK: the same forms
        String shown = textView.getLayout().getText().toString();
        assertTrue(shown.startsWith(RLE));
        assertEquals(SHAPED, shown.replace(RLE, ""));
        assertEquals(SHAPED, button.getLayout().getText().toString().replace(RLE, ""));
        // getText gives the base letters back, not the shaped forms that the layout holds.
        assertEquals(BASE, textView.getText().toString().replace(RLE, ""));
        // a text may end in lam, with no alef after it: بال
        assertEquals("\ufe91\ufe8e\ufedd", com.dorrorel.tools.UyBaseAndEx.toEx("\u0628\u0627\u0644"));
        assertEquals(BASE, button.getText().toString().replace(RLE, ""));
        // No RLE stripping here, and String.equals accepts only a String, so this passes only if
        // getText returns exactly BASE as a String.
        assertEquals(BASE, editText.getText());

        // each view draws its text inside the activity
        for (View view : new View[] {textView, button, syllabelView, editText}) {
            // The message names the view class, so a failure shows which of the four views was not
            // sized or drew nothing.
            assertTrue(view.getClass().getSimpleName() + " is laid out", view.getWidth() > 0 && view.getHeight() > 0);
            assertTrue(view.getClass().getSimpleName() + " draws", inkedPixels(view) > 0);
        }
    }

    @Test
    public void nullTextClearsEachView() {
        Activity context = Robolectric.buildActivity(Activity.class).get();
        UyTextView textView = new UyTextView(context);
        UyButton button = new UyButton(context);
        UySyllabelTextView syllabelView = new UySyllabelTextView(context);
        textView.setText(BASE);
        button.setText(BASE);
        syllabelView.setText(BASE);

        // The casts select the String overload; the CharSequence overload is checked separately
        // below, on UyTextView only.
        textView.setText((String) null);
        button.setText((String) null);
        syllabelView.setText((String) null);
        // Null leaves an empty text rather than throwing or keeping the old text.
        assertEquals("", textView.getText().toString());
        assertEquals("", button.getText().toString());
        assertEquals("", syllabelView.getText().toString());
        textView.setText(BASE);
        textView.setText((CharSequence) null);
        assertEquals("", textView.getText().toString());
    }

    /** Records where each string is drawn. */
    private static final class RecordingCanvas extends Canvas {
        /**
         * Parallel lists: index i in each belongs to the same drawText call.
         */
        final List<String> texts = new ArrayList<>();
        final List<Float> xs = new ArrayList<>();
        final List<Float> ys = new ArrayList<>();

        RecordingCanvas(Bitmap bitmap) {
            super(bitmap);
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            texts.add(text);
            xs.add(x);
            ys.add(y);
            // Still draws, so the bitmap gets real pixels.
            super.drawText(text, x, y, paint);
        }
    }

    /** the drawers' width: the sum of single-char widths, truncated once */
    private static float width(Paint paint, String text) {
        float total = 0;
        for (int i = 0; i < text.length(); i++) {
            total += paint.measureText(text.substring(i, i + 1));
        }
        // Truncated once at the end: for example, 10.6 + 10.6 gives 21, whereas truncating each
        // width would give 20.
        return (int) total;
    }

    @Test
    public void syllabelTextViewJustifiesALongLine() {
        Activity context = Robolectric.buildActivity(Activity.class).get();
        UySyllabelTextView view = new UySyllabelTextView(context);
        view.setTextAlighnmentUy(SyllabelTextAlighnment.Right);
        view.setTextSize(30f);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            text.append(BASE).append(' ');
        }
        view.setText(text.toString().trim());
        activityWith(view);
        int left = view.getPaddingLeft();
        // The drawing area inside the padding; the edge checks below measure against it.
        int lineWidth = view.getWidth() - left - view.getPaddingRight();

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Measures the recorded strings only; the extents match only if the view draws with this
        // typeface and size.
        paint.setTypeface(android.graphics.Typeface.createFromAsset(context.getAssets(), "UkijTuzTom.ttf"));
        paint.setTextSize(30f);
        RecordingCanvas canvas = new RecordingCanvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        view.draw(canvas);

        // group the drawn words by baseline: one entry per line
        List<Float> baselines = new ArrayList<>();
        List<float[]> extents = new ArrayList<>();
        List<StringBuilder> lineTexts = new ArrayList<>();
        for (int i = 0; i < canvas.texts.size(); i++) {
            // indexOf compares Float objects by exact value, so words on one line must share an
            // identical baseline y.
            int line = baselines.indexOf(canvas.ys.get(i));
            if (line < 0) {
                baselines.add(canvas.ys.get(i));
                // The minimum starts at MAX_VALUE and the maximum at 0, so the first word's edges
                // replace both.
                extents.add(new float[] {Float.MAX_VALUE, 0});
                lineTexts.add(new StringBuilder());
                line = baselines.size() - 1;
            }
            float x = canvas.xs.get(i);
            extents.get(line)[0] = Math.min(extents.get(line)[0], x);
            // Right edge: the start x plus the truncated width of the drawn string.
            extents.get(line)[1] = Math.max(extents.get(line)[1], x + width(paint, canvas.texts.get(i)));
            lineTexts.get(line).append(canvas.texts.get(i));
        }
        assertTrue("wraps into several lines: " + baselines.size(), baselines.size() >= 3);

        boolean elongated = false;
        for (int line = 0; line < baselines.size() - 1; line++) {
            // every line but the last spans the whole width
            assertEquals("left edge of line " + line, left, extents.get(line)[0], 0.5f);
            // The right edge gets 3 px of slack against the per-string truncation in width(), the
            // left edge only 0.5 px.
            assertEquals("right edge of line " + line, left + lineWidth, extents.get(line)[1], 3f);
            // U+0640 is the tatweel; at least one full line must contain one.
            elongated |= lineTexts.get(line).indexOf("\u0640") >= 0;
        }
        assertTrue("tatweels stretch the words", elongated);
        // the last line is right-aligned, not stretched
        float[] last = extents.get(baselines.size() - 1);
        // Starts more than 10 px right of the padding, so the last line is not stretched, yet it
        // still ends at the right edge.
        assertTrue(last[0] > left + 10);
        assertEquals(left + lineWidth, last[1], 3f);
    }
}

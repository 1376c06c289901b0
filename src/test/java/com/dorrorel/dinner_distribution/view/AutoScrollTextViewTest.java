/*
 * Checks that the marquee's inner scroll view is scrolled only on the main looper thread. The test
 * attaches a marquee to an activity and records the thread of every scroll change. It drives the
 * main looper in 20 ms steps until three scrolls are seen or five seconds pass.
 */
package com.dorrorel.dinner_distribution.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.LinearLayout;

import com.dorrorel.dinner_distribution.AppTestRunner;
import com.dorrorel.dinner_distribution.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The marquee's timer ticks move its text on the UI thread. */
@RunWith(AppTestRunner.class)
public class AutoScrollTextViewTest {

    @Test
    public void theTextScrollsOnTheUiThread() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AutoScrollTextView marquee = new AutoScrollTextView(activity, null);
        marquee.setText("text");
        LinearLayout root = new LinearLayout(activity);
        root.addView(marquee);
        activity.setContentView(root);
        // Copy-on-write so the list stays consistent if the listener is ever called from a thread
        // other than the test's.
        List<Thread> scrolledOn = new CopyOnWriteArrayList<>();
        marquee.findViewById(R.id.scrollView_scroll_txt).setOnScrollChangeListener(
                (view, x, y, oldX, oldY) -> scrolledOn.add(Thread.currentThread()));
        long end = System.currentTimeMillis() + 5000;
        while (scrolledOn.size() < 3 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // A real sleep as well as the idle: idling advances only Robolectric's clock, so work
            // timed by wall-clock time also gets a chance to run.
            Thread.sleep(20);
        }
        // Detached before the assertions, so a failed assertion does not leave the marquee
        // attached.
        root.removeView(marquee);
        assertTrue(scrolledOn.size() >= 3);
        for (Thread thread : scrolledOn) {
            assertEquals(Looper.getMainLooper().getThread(), thread);
        }
    }
}

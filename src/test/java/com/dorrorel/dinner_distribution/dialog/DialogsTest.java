/*
 * Builds each dialog on a plain Robolectric activity, with no server or login, and checks that
 * what the caller passes in lands in the dialog's own layout.
 */
package com.dorrorel.dinner_distribution.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.dorrorel.dinner_distribution.AppTestRunner;
import com.dorrorel.dinner_distribution.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;

/** The dialogs that take a background or extra views from their caller. */
@RunWith(AppTestRunner.class)
public class DialogsTest {

    @Test
    public void eachDialogShowsWhatItsCallerHandsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BackOrderDialog reasons = new BackOrderDialog(activity, new ArrayList<>(), 0, null);
        ColorDrawable background = new ColorDrawable(Color.BLUE);
        // The very drawable handed in must become the content layout's background, and showing the
        // dialog must also make the overlay visible.
        reasons.setBackgroundAndShow(background);
        assertSame(background, reasons.findViewById(R.id.content_layout).getBackground());
        assertEquals(View.VISIBLE, reasons.findViewById(R.id.overlay).getVisibility());

        SingleWheelDialog wheel = new SingleWheelDialog(activity, 0, "single", Arrays.asList("1"), null);
        View extra = new View(activity);
        // assertSame on the parent proves the extra view went straight into the dialog's content
        // container, not into some wrapper.
        wheel.addView(extra);
        assertSame(wheel.findViewById(R.id.dialogcontext), extra.getParent());

        TimeSelectDialog time = new TimeSelectDialog(activity, 0, new String[] {"12:00"}, new String[] {"1"}, null);
        View more = new View(activity);
        // addContentView must follow the same rule for the time dialog.
        time.addContentView(more);
        assertSame(time.findViewById(R.id.dialogcontext), more.getParent());
    }
}

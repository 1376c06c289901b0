/*
 * Opens the GPS screen from the profile's location row, then posts a LocationEvent on
 * HermesEventBus. The test checks the latitude, longitude and accuracy texts, the clipboard copy,
 * the toast, and that a destroyed screen is unregistered from the bus. The screen is built with
 * Robolectric.buildActivity from the captured intent, so the test holds its controller and can
 * drive pause, stop and destroy itself.
 */
package com.dorrorel.dinner_distribution.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.dorrorel.dinner_distribution.R;
import com.dorrorel.dinner_distribution.model.LocationEvent;
import com.dorrorel.dinner_distribution.user.AccountTest;
import com.dorrorel.dinner_distribution.user.UserInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import xiaofei.library.hermeseventbus.HermesEventBus;

/** From the profile: the position posted on the event bus, copied as "lng,lat". */
public class GPSLocationActivityTest extends AccountTest {

    private static String shown(Activity a, int id) {
        // Strips the U+202B right-to-left mark so the text compares equal to plain number strings.
        return ((TextView) a.findViewById(id)).getText().toString().replace("\u202b", "");
    }

    @Test
    public void theProfileOpensItItShowsAPostedFixAndCopiesIt() throws Exception {
        signIn("13800000001", "123456");
        Activity profile = start(new Intent(app, UserInfoActivity.class));
        click(profile, R.id.linear_loc);
        Intent open = nextStarted();
        assertEquals(GPSLocationActivity.class.getName(), open.getComponent().getClassName());
        // setup drives the activity through create, start and resume, so it is registered on the
        // bus before the post.
        ActivityController<GPSLocationActivity> screen = Robolectric.buildActivity(GPSLocationActivity.class, open).setup();
        Activity gps = screen.get();

        HermesEventBus.getDefault().post(new LocationEvent(43.8123, 87.6234, 8.5f));
        // Idling lets the bus delivery and the view update run before the texts are read.
        idleFor(10);
        assertEquals("43.8123", shown(gps, R.id.weidu_value));
        assertEquals("87.6234", shown(gps, R.id.jingdu_value));
        assertEquals("8.5", shown(gps, R.id.accuracy_value));

        click(gps, R.id.btn_cp);
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy puts the event's second value first: posting 43.8123, 87.6234 copies
        // "87.6234,43.8123".
        assertEquals("87.6234,43.8123", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(string(R.string.copy_ok), latestToastText());

        // a closed screen listens no more
        screen.pause().stop().destroy();
        assertFalse(HermesEventBus.getDefault().isRegistered(gps));
    }
}

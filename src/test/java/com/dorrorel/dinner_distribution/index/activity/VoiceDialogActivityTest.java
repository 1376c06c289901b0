/*
 * Checks the alert volume chosen on VoiceDialogActivity. Its seek bar progress, 10 at first, is
 * shown as text, sent to NewOrderService as a fraction and saved under order_play_volume.
 * openVolume clicks the home's voice icon and builds the dialog from the intent that click
 * started, so a home from courierHome must exist first. The second test checks that a volume set
 * without confirming survives a process restart, and that silence switches the home's voice icon
 * to voice_off.
 */
package com.dorrorel.dinner_distribution.index.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;

import com.dorrorel.dinner_distribution.AppTestBase;
import com.dorrorel.dinner_distribution.R;
import com.dorrorel.dinner_distribution.service.NewOrderService;
import com.dorrorel.dinner_distribution.util.SystemConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The alert volume. */
public class VoiceDialogActivityTest extends AppTestBase {

    /** Logs courier 101 in and returns the courier home. */
    private Activity courierHome() throws Exception {
        logIn("13800000001", "123456");
        return follow();
    }

    /** The volume the app last handed the new-order service. */
    private float volumeSentToTheService() {
        // The result stays -1 when no start of NewOrderService is found. The loop takes every
        // queued service start and keeps the last matching one's volume, so earlier starts are
        // overwritten.
        float volume = -1;
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
            if (next.getComponent().getClassName().equals(NewOrderService.class.getName())) {
                volume = next.getFloatExtra("volume", -1);
            }
        }
        return volume;
    }

    private ActivityController<VoiceDialogActivity> openVolume(Activity main) {
        click(main, R.id.iv_voice_icon);
        return Robolectric.buildActivity(VoiceDialogActivity.class, nextStarted()).setup();
    }

    @Test
    public void theChosenVolumeIsSavedAndSentToTheService() throws Exception {
        Activity main = courierHome();
        VoiceDialogActivity volume = openVolume(main).get();
        assertEquals("10", volume.tvProgress.getText().toString());

        volume.seekBar.setProgress(3);
        assertEquals("3", volume.tvProgress.getText().toString());
        // Progress 3 reaches the service as 3 / 10 = 0.3f, compared with a tolerance of 0.001.
        assertEquals(0.3f, volumeSentToTheService(), 0.001);
        click(volume, R.id.buttonConfirm);
        assertTrue(volume.isFinishing());
        assertEquals(3, new SystemConfig(app).getInt("order_play_volume", 10));

        // Reopening the dialog must read the saved value back, so its progress starts at 3 rather
        // than 10.
        assertEquals(3, openVolume(main).get().seekBar.getProgress());
    }

    @Test
    public void silenceChosenWithoutConfirmingStaysForTheNextStart() throws Exception {
        Activity main = courierHome();
        ActivityController<VoiceDialogActivity> volume = openVolume(main);
        volume.get().seekBar.setProgress(0);
        // The dialog is torn down without pressing confirm, yet the service must already have been
        // sent 0.
        volume.pause().stop().destroy();
        assertEquals(0f, volumeSentToTheService(), 0.001);

        restartProcess();
        // Empties the started-activity queue, so the activity read after launch is one opened by
        // the new start.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the screens opened before the restart
        }
        launch();
        idleFor(1000);
        Activity home = follow();
        assertEquals(0f, volumeSentToTheService(), 0.001);
        ImageView icon = home.findViewById(R.id.iv_voice_icon);
        // The restarted home must show the voice_off drawable, checked by the resource id it was
        // created from.
        assertEquals(R.drawable.voice_off, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }
}

/*
 * Tests the change-password screen of courier 102, who is signed in first and then opened on
 * ChangePassWordActivity directly. typeAndConfirm fills the old, new and repeated password fields
 * and presses confirm. One test checks that a wrong old password gets the server's error while a
 * correct one updates the server, goes back to the login screen and works for a new login. The
 * other checks that each local validation failure shows its alert and leaves the server password
 * as it was.
 */
package com.dorrorel.dinner_distribution.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dorrorel.dinner_distribution.R;
import com.dorrorel.dinner_distribution.view.EditTextHint;

import org.junit.Test;

/** Changing the password. */
public class ChangePassWordActivityTest extends AccountTest {

    private Activity screen() throws Exception {
        signIn("13800000002", "123456");
        return start(new Intent(app, ChangePassWordActivity.class));
    }

    private void typeAndConfirm(Activity screen, String old, String password, String again) {
        ((EditTextHint) screen.findViewById(R.id.activity_pass_origin)).setText(old);
        ((EditTextHint) screen.findViewById(R.id.activity_pass_new)).setText(password);
        ((EditTextHint) screen.findViewById(R.id.activity_pass_new_again)).setText(again);
        click(screen, R.id.activity_login_confirm);
    }

    @Test
    public void aWrongOldPasswordShowsTheServersMessageARightOneLetsTheNewPasswordLogIn() throws Exception {
        Activity screen = screen();
        typeAndConfirm(screen, "1234567", "6543210", "6543210");
        // Waits for the server's rejection text and does not translate it.
        waitUntil("the server's message", () -> "كونا پارول خاتا".equals(latestToastText()));
        assertEquals("123456", servers.state.user(102).password);

        typeAndConfirm(screen, "123456", "6543210", "6543210");
        // Each poll idles 500 ms so the async answer can start the next activity.
        waitUntil("the login screen", () -> { idleFor(500); return shadowOf(app).peekNextStartedActivity() != null; });
        assertEquals("6543210", servers.state.user(102).password);
        Activity login = follow();
        assertEquals(LoginActivity.class, login.getClass());
        // The password screen closes itself once it hands over to the login.
        assertTrue(screen.isFinishing());

        confirmLogin(login, "13800000002", "6543210");
        waitUntil("the login with the new password", login::isFinishing);
    }

    @Test
    public void emptyShortOrDifferingEntriesAlertWithoutAskingTheServer() throws Exception {
        Activity screen = screen();
        // Each case is old, new and repeated password, then the alert expected; inputs of five
        // characters hit the short-password rule.
        String[][] cases = {
                {"", "6543210", "6543210", string(R.string.old_pass_null_alert)},
                {"12345", "6543210", "6543210", string(R.string.pass_short_alert)},
                {"123456", "", "6543210", string(R.string.new_pass_null_alert)},
                {"123456", "65432", "65432", string(R.string.pass_short_alert)},
                {"123456", "6543210", "654321", string(R.string.new_again_pass_error_alert)},
        };
        for (String[] c : cases) {
            typeAndConfirm(screen, c[0], c[1], c[2]);
            // The real sleep plus idling gives any request time to come back, so a server toast
            // would replace the expected alert and fail the assert.
            Thread.sleep(300);
            idleFor(500);
            // The message names the inputs, so a failure shows which case broke.
            assertEquals(c[0] + "/" + c[1] + "/" + c[2], c[3], latestToastText());
        }
        assertEquals("123456", servers.state.user(102).password);
        assertFalse(screen.isFinishing());
    }
}

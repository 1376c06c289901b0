/*
 * Tests the launch flow and login. loginScreen launches with nothing saved, lets the splash hand
 * off, and checks that it started LoginActivity marked as coming from the splash. The tests then
 * check local validation, the server's rejection, and that a courier or an admin login is stored
 * in SystemConfig. After a simulated process restart, a new launch then goes straight to the
 * matching home.
 */
package com.dorrorel.dinner_distribution.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.dorrorel.dinner_distribution.AppTestBase;
import com.dorrorel.dinner_distribution.R;
import com.dorrorel.dinner_distribution.admin.AdminActivity;
import com.dorrorel.dinner_distribution.index.activity.MainActivity;
import com.dorrorel.dinner_distribution.util.SystemConfig;

import org.junit.Test;

/** The start and the login. */
public class LoginTest extends AppTestBase {

    /** Starts the app with no saved login: the splash moves on to the login screen. */
    private Activity loginScreen() throws Exception {
        launch();
        // Gives the splash its delay before moving on.
        idleFor(1000);
        Intent next = nextStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isSplashActivity", false));
        return start(next);
    }

    @Test
    public void emptyOrShortInputAlertsWithoutAskingTheServer() throws Exception {
        Activity login = loginScreen();
        confirmLogin(login, "", "123456");
        assertEquals(string(R.string.activity_register_toast_phone_null), latestToastText());
        confirmLogin(login, "13800000001", "12345");
        assertEquals(string(R.string.pass_short_alert), latestToastText());
        // A failed validation must leave the saved isLogin flag false.
        assertFalse(new SystemConfig(app).getBoolean("isLogin", false));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        Activity login = loginScreen();
        confirmLogin(login, "13800000001", "wrong-password");
        waitUntil("the server's answer", () -> "تېلېفون نومۇرى ياكى پارول خاتا".equals(latestToastText()));
        assertFalse(new SystemConfig(app).getBoolean("isLogin", false));
    }

    @Test
    public void courierLoginIsSavedAndARestartGoesToTheCourierHome() throws Exception {
        Activity login = loginScreen();
        confirmLogin(login, "13800000001", "123456");
        waitUntil("the login", login::isFinishing);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());

        // The MainActivity intent was already consumed above, so only the relaunch's start is
        // pending after the restart.
        restartProcess();
        launch();
        idleFor(1000);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The saved name is the phone number that logged in.
        assertEquals("13800000001", new SystemConfig(app).getString("name", ""));
    }

    @Test
    public void adminLoginIsSavedAndARestartGoesToTheAdminHome() throws Exception {
        Activity login = loginScreen();
        confirmLogin(login, "13900000001", "admin123");
        waitUntil("the login", login::isFinishing);

        restartProcess();
        // Drains every pending activity start so the next assert sees only the one the relaunch
        // makes.
        while (org.robolectric.Shadows.shadowOf(app).getNextStartedActivity() != null) {
            // the home the login itself opened
        }
        launch();
        idleFor(1000);
        assertEquals(AdminActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}

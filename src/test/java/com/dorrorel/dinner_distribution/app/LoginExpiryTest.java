package com.dorrorel.dinner_distribution.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dorrorel.dinner_distribution.activity.CommentListActivity;
import com.dorrorel.dinner_distribution.activity.CustomerTipsActivity;
import com.dorrorel.dinner_distribution.index.activity.MainActivity;
import com.dorrorel.dinner_distribution.user.AccountTest;
import com.dorrorel.dinner_distribution.user.LoginActivity;
import com.dorrorel.dinner_distribution.user.UserInfoActivity;
import com.dorrorel.dinner_distribution.util.SystemConfig;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** A token the server does not know sends the courier back to the login screen. */
public class LoginExpiryTest extends AccountTest {

    /** The login screens the app asked for once every answer has come back (other starts dropped). */
    private List<Intent> loginScreensOpened() throws InterruptedException {
        waitUntil("the login screen", () -> shadowOf(app).peekNextStartedActivity() != null);
        Thread.sleep(1500);
        idleFor(1000);
        List<Intent> logins = new ArrayList<>();
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(LoginActivity.class.getName())) logins.add(next);
        }
        return logins;
    }

    @Test
    public void screensFailingTogetherOpenTheLoginScreenOnceAndALaterLoginResetsThat() throws Exception {
        signIn("13800000001", "123456");
        servers.state.revokeTokens(101);
        // three screens ask the server at once
        start(new Intent(app, UserInfoActivity.class));
        start(new Intent(app, CommentListActivity.class));
        start(new Intent(app, CustomerTipsActivity.class));
        List<Intent> logins = loginScreensOpened();
        assertEquals(1, logins.size());
        assertFalse(AppSession.getInstance().hasSession());
        assertFalse(new SystemConfig(app).getBoolean("isLogin", false));

        // logging in there gives a new token; when that one is unknown too, the login opens again
        Activity login = start(logins.get(0));
        confirmLogin(login, "13800000001", "123456");
        waitUntil("the login", login::isFinishing);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(AppSession.getInstance().hasSession());

        servers.state.revokeTokens(101);
        start(new Intent(app, CustomerTipsActivity.class));
        assertEquals(1, loginScreensOpened().size());
        assertFalse(AppSession.getInstance().hasSession());
    }
}

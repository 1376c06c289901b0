package com.dorrorel.dinner_distribution;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrorel.dinner_distribution.app.AppSession;
import com.dorrorel.dinner_distribution.g.PrefKeys;
import com.dorrorel.dinner_distribution.util.SystemConfig;
import com.dorrorel.dinner_distribution.view.EditTextHint;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServers;

/**
 * Every test runs the app as a phone does: the stand-in servers on this machine, the app's host
 * setting pointed at them, the Application's start, then the launcher's MAIN activity.
 */
@RunWith(AppTestRunner.class)
public abstract class AppTestBase {

    protected StubServers servers;
    protected Application app;
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();

    @Before
    public void startServersAndApp() throws Exception {
        // the alert sounds: Robolectric plays a media file only when told its length
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        servers = StubServers.start(0, pushPort());
        app = RuntimeEnvironment.getApplication();
        SystemConfig config = new SystemConfig(app);
        config.putString(PrefKeys.BASE_HTTP_KEY, servers.baseUrl());
        config.putString(PrefKeys.BASE_HTTPS_KEY, servers.baseUrl());
        restartProcess();
    }

    /**
     * Ends the screens the test opened, as a phone does when they go (the polling pages stop their
     * timers only then, and a poll of one test must not land in the next one), then the servers.
     */
    @After
    public void endScreensAndServers() {
        for (ActivityController<? extends Activity> controller : started) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already gone
            }
        }
        servers.stop();
    }

    /** 0: any free port; a test of the order push takes the port the app connects to. */
    protected int pushPort() {
        return 0;
    }

    /** Types the phone and the password on the login screen and confirms, as a person would. */
    protected void confirmLogin(Activity login, String phone, String password) {
        ((EditTextHint) login.findViewById(R.id.activity_login_phonenum)).setText(phone);
        ((EditTextHint) login.findViewById(R.id.activity_user_login_editcode)).setText(password);
        click(login, R.id.activity_login_confirm);
    }

    /** A first start: the splash opens the login screen, where the user logs in. */
    protected void logIn(String phone, String password) throws Exception {
        launch();
        idleFor(1000);
        Activity login = follow();
        confirmLogin(login, phone, password);
        waitUntil("the login", login::isFinishing);
    }

    /** A new process over the saved settings: no session in memory, the Application starts. */
    protected void restartProcess() {
        AppSession.getInstance().setSession(null);
        app.onCreate();
    }

    /** What the launcher does: starts the manifest's MAIN/LAUNCHER activity. */
    protected Activity launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().queryIntentActivities(main, 0).get(0);
        main.setClassName(app, info.activityInfo.name);
        return start(main);
    }

    /** Starts an activity from an intent the way the system would. */
    @SuppressWarnings("unchecked")
    protected Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** The next activity the app asked to start; fails when there is none. */
    protected Intent nextStarted() {
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("no activity was started", next);
        return next;
    }

    /** Starts the activity the app asked for last. */
    protected Activity follow() throws Exception {
        return start(nextStarted());
    }

    protected void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the condition holds (server answers arrive on other threads). */
    protected void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }

    /** The text of the latest toast the app showed, or null. */
    protected String latestToastText() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) {
            return null;
        }
        TextView text = toast.getView().findViewById(R.id.toast_text);
        return text == null ? null : text.getText().toString();
    }

    protected String string(int id) {
        return app.getString(id);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + id, view);
        view.performClick();
        // butterknife takes no click until the main looper has run its re-enabling task
        shadowOf(Looper.getMainLooper()).idle();
    }
}

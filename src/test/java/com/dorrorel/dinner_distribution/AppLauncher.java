package com.dorrorel.dinner_distribution;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.dorrorel.dinner_distribution.user.LoginActivity;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command of the README (not a test: surefire runs it only when named). The stand-in
 * servers start on this machine, then what a phone's launcher does: the Application, the
 * MAIN/LAUNCHER activity, and the app goes on from there. Each screen reached is written to
 * target/screens/N-Name.png. With -Dlogin=phone:password the login screen is filled in and
 * confirmed as a person would.
 */
public class AppLauncher extends AppTestBase {

    @Override
    protected int pushPort() {
        return 6003;
    }

    @Test
    public void start() throws Exception {
        String login = System.getProperty("login", "");
        File dir = new File(System.getProperty("screens", "target/screens"));
        dir.mkdirs();
        Activity screen = launch();
        for (int n = 1; screen != null && n <= 8; n++) {
            idleFor(1000);
            Thread.sleep(1000);
            idleFor(100);
            snapshot(screen, new File(dir, n + "-" + screen.getClass().getSimpleName() + ".png"));
            if (screen instanceof LoginActivity && login.contains(":")) {
                confirmLogin(screen, login.split(":")[0], login.split(":")[1]);
                waitUntil("the login", screen::isFinishing);
            }
            Intent next = shadowOf(app).getNextStartedActivity();
            while (next != null && next.getComponent() == null) {
                next = shadowOf(app).getNextStartedActivity();
            }
            screen = next == null ? null : start(next);
        }
    }

    private static void snapshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file);
    }
}

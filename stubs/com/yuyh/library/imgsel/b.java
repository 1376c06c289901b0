package com.yuyh.library.imgsel;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * Stand-in: the image picker's entry (com.yuyh.library.imgsel, obfuscated as b = ISNav):
 * b.a() is the singleton, a(loader) sets the image loader, a(activity, config, requestCode) opens
 * the picker. There is no gallery on this machine: the picker "chooses" the file named by the
 * system property "imgsel.pick" and hands it back to the activity's onActivityResult as the
 * library does (RESULT_OK, extra "result" = ArrayList of paths, at most config.maxNum). When the
 * property is unset or names no existing file, the pick is cancelled (RESULT_CANCELED, no data).
 */
public class b {

    public static final String PICK_PROPERTY = "imgsel.pick";
    /** Extra under which the chosen paths come back. */
    public static final String INTENT_RESULT = "result";

    private static b instance;

    private com.yuyh.library.imgsel.d.c_2 loader;

    private b() {
    }

    public static synchronized b a() {
        if (instance == null) {
            instance = new b();
        }
        return instance;
    }

    /** init(loader): the loader the picker's grid would draw thumbnails with. */
    public void a(com.yuyh.library.imgsel.d.c_2 loader) {
        this.loader = loader;
    }

    /** toListActivity(activity, config, requestCode). */
    public void a(final Activity activity, com.yuyh.library.imgsel.e.b config, final int requestCode) {
        String pick = System.getProperty(PICK_PROPERTY);
        final Intent data;
        final int resultCode;
        if (pick != null && new File(pick).isFile() && (config == null || config.maxNum > 0)) {
            ArrayList<String> result = new ArrayList<>();
            result.add(pick);
            data = new Intent();
            data.putStringArrayListExtra(INTENT_RESULT, result);
            resultCode = Activity.RESULT_OK;
        } else {
            data = null;
            resultCode = Activity.RESULT_CANCELED;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                deliver(activity, requestCode, resultCode, data);
            }
        });
    }

    /** Calls the activity's (protected) onActivityResult, as the platform does after a pick. */
    private static void deliver(Activity activity, int requestCode, int resultCode, Intent data) {
        if (activity.isFinishing()) {
            return;
        }
        try {
            Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult",
                    int.class, int.class, Intent.class);
            onActivityResult.setAccessible(true);
            onActivityResult.invoke(activity, requestCode, resultCode, data);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("image picker result not delivered", e);
        }
    }
}

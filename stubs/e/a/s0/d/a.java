package e.a.s0.d;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Executor;

/**
 * Stand-in: the app's obfuscated form e.a.s0.d.a of RxAndroid's AndroidSchedulers: a() is the
 * main-thread scheduler, here an RxJava 2 scheduler posting to a Handler of the main Looper.
 */
public final class a {

    private a() {
    }

    /** mainThread(). */
    public static Scheduler a() {
        final Handler handler = new Handler(Looper.getMainLooper());
        return Schedulers.from(new Executor() {
            @Override
            public void execute(Runnable command) {
                handler.post(command);
            }
        });
    }
}

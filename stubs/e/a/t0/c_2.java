package e.a.t0;

import io.reactivex.disposables.Disposable;

/**
 * Stand-in: the app's obfuscated form e.a.t0.c_2 of io.reactivex.disposables.Disposable.
 */
public interface c_2 extends Disposable {
}

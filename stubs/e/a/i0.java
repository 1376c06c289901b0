package e.a;

/**
 * Stand-in: the app's obfuscated form e.a.i0 of io.reactivex.Observer
 * (e.a.b0.a(i0) subscribes it to the real Observable).
 */
public interface i0<T> {

    /** onSubscribe(disposable). */
    void a(e.a.t0.c_2 d);

    /** onNext(value). */
    void a(T value);

    /** onError(e). */
    void a(Throwable e);

    /** onComplete(). */
    void a();
}

package e.a;

/**
 * Stand-in: the app's obfuscated form e.a.d0 of io.reactivex.ObservableEmitter
 * (e.a.b0.a(e0) hands each value on to the real emitter).
 */
public interface d0<T> {

    /** onNext(value). */
    void a(T value);
}

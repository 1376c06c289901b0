package e.a;

/**
 * Stand-in: the app's obfuscated form e.a.e0 of io.reactivex.ObservableOnSubscribe
 * (given to e.a.b0.a(e0) = Observable.create).
 */
public interface e0<T> {

    /** subscribe(emitter). */
    void a(d0<T> emitter) throws Exception;
}

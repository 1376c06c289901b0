package e.a;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;

/**
 * Stand-in: adapter of io.reactivex.Observable for the app's obfuscated call form e.a.b0.
 */
public final class b0<T> {

    private final Observable<T> observable;

    private b0(Observable<T> observable) {
        this.observable = observable;
    }

    /** Observable.create(source). */
    public static <T> b0<T> a(final e0<T> source) {
        return new b0<T>(Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(final ObservableEmitter<T> emitter) throws Exception {
                source.a(new d0<T>() {
                    @Override
                    public void a(T value) {
                        emitter.onNext(value);
                    }
                });
            }
        }));
    }

    /** subscribeOn(scheduler). */
    public b0<T> a(Scheduler scheduler) {
        return new b0<T>(observable.subscribeOn(scheduler));
    }

    /** observeOn(scheduler). */
    public b0<T> c(Scheduler scheduler) {
        return new b0<T>(observable.observeOn(scheduler));
    }

    /** subscribe(observer). */
    public void a(final i0<? super T> observer) {
        observable.subscribe(new Observer<T>() {
            @Override
            public void onSubscribe(final Disposable d) {
                observer.a(new e.a.t0.c_2() {
                    @Override
                    public void dispose() {
                        d.dispose();
                    }

                    @Override
                    public boolean isDisposed() {
                        return d.isDisposed();
                    }
                });
            }

            @Override
            public void onNext(T value) {
                observer.a(value);
            }

            @Override
            public void onError(Throwable e) {
                observer.a(e);
            }

            @Override
            public void onComplete() {
                observer.a();
            }
        });
    }
}

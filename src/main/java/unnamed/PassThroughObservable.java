/*
 * Observable operator that ignores every element of its source and forwards only completion,
 * errors and disposal, so subscribers see a stream with no items.
 */
package unnamed;

import io.reactivex.rxjava3.disposables.Disposable;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;

public final class PassThroughObservable<T> extends Observable<T> {
    public final ObservableSource<T> source;

    public static final class PassThroughObserver<T> implements Observer<T>, Disposable {
        public final Observer<? super T> downstream;
        public Disposable upstream;

        public PassThroughObserver(Observer<? super T> observer) {
            this.downstream = observer;
        }

        @Override
        public final void dispose() {
            // Disposal and its status go straight to the upstream; the wrapper keeps no flag of
            // its own.
            this.upstream.dispose();
        }

        @Override
        public final boolean isDisposed() {
            return this.upstream.isDisposed();
        }

        @Override
        public final void onComplete() {
            this.downstream.onComplete();
        }

        @Override
        public final void onError(Throwable th) {
            this.downstream.onError(th);
        }

        // Elements are dropped; only terminal events are forwarded.
        @Override
        public final void onNext(T t) {
        }

        @Override
        public final void onSubscribe(Disposable disposable2) {
            // Upstream is stored before downstream.onSubscribe, so a downstream that disposes at
            // once finds it set.
            this.upstream = disposable2;
            this.downstream.onSubscribe(this);
        }
    }

    /**
     * Takes a raw Observable, which becomes the source for every subscriber of element type T.
     */
    public PassThroughObservable(Observable source) {
        this.source = source;
    }

    @Override
    protected final void subscribeActual(Observer<? super T> observer) {
        this.source.subscribe(new PassThroughObserver(observer));
    }
}

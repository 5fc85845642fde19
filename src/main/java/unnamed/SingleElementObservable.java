/*
 * Turns an Observable into a Maybe that succeeds with the only element, completes empty when there
 * is none, and fails if a second element arrives. Each subscriber gets its own
 * SingleElementObserver, which holds the first value until the source completes and then hands it
 * downstream. Disposing the Maybe disposes the upstream subscription directly.
 */
package unnamed;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.MaybeObserver;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

public final class SingleElementObservable<T> extends Maybe<T> {
    public final Observable source;

    public SingleElementObservable(Observable extDrawableUrl) {
        this.source = extDrawableUrl;
    }

    @Override
    protected final void subscribeActual(MaybeObserver<? super T> observer) {
        SingleElementObserver<T> parent = new SingleElementObserver<>(observer);
        this.source.subscribe(parent);
    }

    public static final class SingleElementObserver<T> implements Observer<T>, Disposable {
        public final MaybeObserver<? super T> downstream;
        public Disposable upstream;
        public boolean done;
        public T value;

        public SingleElementObserver(MaybeObserver<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public final void onSubscribe(Disposable d) {
            // validate rejects a second upstream subscription, so downstream onSubscribe is called
            // once.
            if (DisposableHelper.validate(this.upstream, d)) {
                this.upstream = d;
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public final void dispose() {
            this.upstream.dispose();
        }

        @Override
        public final boolean isDisposed() {
            return this.upstream.isDisposed();
        }

        @Override
        public final void onComplete() {
            // done blocks every signal after the first terminal one, including completion after
            // the too-many-elements error.
            if (this.done) {
                return;
            }
            this.done = true;
            T v = this.value;
            // The reference is cleared before delivery, so the observer no longer holds the value
            // afterwards.
            this.value = null;
            MaybeObserver<? super T> observer = this.downstream;
            // RxJava forbids null items, so a null value here means the source emitted nothing.
            if (v == null) {
                observer.onComplete();
            } else {
                observer.onSuccess(v);
            }
        }

        @Override
        public final void onError(Throwable t) {
            if (this.done) {
                // A late error cannot go downstream after termination, so it is routed to the
                // global RxJava error handler.
                RxJavaPlugins.onError(t);
                return;
            }
            this.done = true;
            this.downstream.onError(t);
        }

        @Override
        public final void onNext(T t) {
            if (this.done) {
                return;
            }
            // A second element cancels the upstream and ends with an error; the stored first value
            // is never delivered, because done is now set.
            if (this.value != null) {
                this.done = true;
                this.upstream.dispose();
                IllegalArgumentException exception = new IllegalArgumentException("Sequence contains more than one element!");
                this.downstream.onError(exception);
            } else {
                this.value = t;
            }
        }
    }
}

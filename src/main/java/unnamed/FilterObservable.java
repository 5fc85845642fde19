/*
 * Rx operator that forwards each upstream item and completes as soon as an item passes the
 * predicate, disposing the upstream at that point. The matching item is delivered before the
 * completion. If the predicate throws, the upstream is disposed and the error goes downstream as
 * onError. The done flag lets at most one terminal event reach downstream and drops any items that
 * arrive after it.
 */
package unnamed;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.internal.disposables.DisposableHelper;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

public final class FilterObservable<T> extends Observable<T> {
    public final ObservableSource<T> source;
    public final ItemFilter<? super T> predicate;

    public FilterObservable(Observable source, ItemFilter predicate) {
        this.source = source;
        this.predicate = predicate;
    }

    @Override
    protected final void subscribeActual(Observer<? super T> observer) {
        // Each subscription gets its own observer, so done and upstream are kept per subscriber.
        FilterObservable.FilterObserver parent = new FilterObservable.FilterObserver<>(observer, this.predicate);
        this.source.subscribe(parent);
    }

    public static final class FilterObserver<T> implements Observer<T>, Disposable {
        public final Observer<? super T> downstream;
        public final ItemFilter<? super T> predicate;
        public Disposable upstream;
        public boolean done;

        public FilterObserver(Observer<? super T> downstream, ItemFilter<? super T> predicate) {
            super();
            this.downstream = downstream;
            this.predicate = predicate;
        }

        @Override
        public final void onSubscribe(Disposable d) {
            // validate refuses a second subscription; only the first Disposable is kept, and this
            // observer is handed downstream as the disposal handle.
            if(DisposableHelper.validate(this.upstream, d)) {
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
            if(this.done) {
                return;
            }

            this.done = true;
            this.downstream.onComplete();
        }

        @Override
        public final void onError(Throwable e) {
            // An error that arrives after termination goes to the global RxJava error handler,
            // because downstream has already received a terminal event.
            if(this.done) {
                RxJavaPlugins.onError(e);
                return;
            }

            this.done = true;
            this.downstream.onError(e);
        }

        @Override
        public final void onNext(T value) {
            if(this.done) {
                return;
            }

            // The item is emitted before the test, so the matching item is included. With
            // predicate x > 2 over 1,2,3,4, downstream sees 1, 2 and 3 and then completes.
            this.downstream.onNext(value);
            try {
                if(!this.predicate.test(value)) {
                    return;
                }
            }
            catch(Throwable e) {
                // Fatal errors are rethrown. Any other error disposes the upstream and goes
                // through onError, which sets done.
                Exceptions.throwIfFatal(e);
                this.upstream.dispose();
                this.onError(e);
                return;
            }

            // The item matched: finish the stream after passing it on
            this.done = true;
            // The upstream is disposed so that it stops producing once the stream has ended.
            this.upstream.dispose();
            this.downstream.onComplete();
        }
    }

}

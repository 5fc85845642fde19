/*
 * Turns a Retrofit Call into an Observable that, for each subscription, runs the call
 * synchronously, emits one Response and then completes. Each subscriber gets its own clone of the
 * source call, so the source itself is never executed and can back any number of subscriptions.
 * Disposing a subscription cancels that clone through CancelableDisposable. Errors before
 * completion go to onError, and errors after it go to RxJavaPlugins.
 */
package unnamed;

import retrofit2.Response;
import retrofit2.Call;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.Exceptions;

public final class CloneSubscribeObservable<T> extends Observable<Response<T>> {

    public final Call source;

    public CloneSubscribeObservable(Call source) {
        this.source = source;
    }

    @Override
    protected final void subscribeActual(Observer<? super Response<T>> download) {
        // Cloning is required because a Retrofit Call can be executed only once.
        Call call = source.clone();
        CancelableDisposable disposable = new CancelableDisposable(call);
        download.onSubscribe(disposable);
        // The subscriber may dispose inside onSubscribe, and then the call is never executed.
        if (!disposable.isDisposed()) {
            // Set just before onComplete is delivered; an error after that point
            // can no longer go to onError and is reported to the global handler instead.
            boolean terminated = false;

            //send the next result
            try {
                Response<T> result = call.execute();
                // execute blocks the subscribing thread, so the subscriber may have disposed while
                // it ran; in that case the response is dropped.
                if (!disposable.isDisposed()) {
                    download.onNext(result);
                }
                if (!disposable.isDisposed()) {
                    terminated = true;
                    download.onComplete();
                }
            } catch (Throwable e) {
                // Fatal errors are rethrown instead of being delivered to the observer.
                Exceptions.throwIfFatal(e);
                if (terminated) {
                    RxJavaPlugins.onError(e);
                } else if (!disposable.isDisposed()) {
                    try {
                        download.onError(e);
                    } catch (Throwable first) {
                        Exceptions.throwIfFatal(first);
                        // If onError itself throws, both errors are bundled so that neither is
                        // lost.
                        RxJavaPlugins.onError(new CompositeException(e, first));
                    }
                }
            }
        }
    }

    /**
     * Disposable that cancels the wrapped call when disposed.
     */
    public static final class CancelableDisposable implements Disposable {
        public final Call<?> task;
        /**
         * volatile because dispose may be called from a thread other than the one running the
         * call.
         */
        public volatile boolean disposed;

        /**
         * @param task the call to be cancelled on dispose.
         */
        public CancelableDisposable(Call<?> task) {
            this.task = task;
        }

        @Override
        public final void dispose() {
            disposed = true;
            task.cancel();
        }

        @Override
        public final boolean isDisposed() {
            return this.disposed;
        }
    }

}

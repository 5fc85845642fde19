/*
 * Wraps a Callable as an Observable that emits the callable's single result and completes; get
 * fetches the same result synchronously. Both paths invoke the callable afresh on each use and
 * treat a null result as an error.
 */
package unnamed;

import io.reactivex.rxjava3.functions.Supplier;
import io.reactivex.rxjava3.internal.observers.DeferredScalarDisposable;
import io.reactivex.rxjava3.internal.util.ExceptionHelper;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.util.concurrent.Callable;

public final class CallableSingle<T> extends Observable<T> implements Supplier<T> {
    public final Callable<? extends T> callable;

    public CallableSingle(Callable<? extends T> callable) {
        this.callable = callable;
    }

    @Override
    public final T get() {
        // Any failure, including checked exceptions and the null-result exception, leaves get
        // unwrapped through rethrow.
        try {
            T call = this.callable.call();
            if (call == null) {
                throw ExceptionHelper.createNullPointerException("The Callable returned a null value.");
            }
            return call;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    @Override
    protected final void subscribeActual(Observer<? super T> observer) {
        DeferredScalarDisposable<T> listenerDisposable = new DeferredScalarDisposable<>(observer);
        // onSubscribe runs before the callable, so an observer that disposes there prevents the
        // call entirely.
        observer.onSubscribe(listenerDisposable);
        if (!listenerDisposable.isDisposed()) {
            T call;
            try {
                call = this.callable.call();
                if (call == null) {
                    throw ExceptionHelper.createNullPointerException("Callable returned a null value.");
                }
                } catch (Throwable th) {
                // Fatal errors propagate. Other errors reach onError only while the observer is
                // still subscribed; otherwise they go to RxJavaPlugins.onError so they are not
                // lost.
                Exceptions.throwIfFatal(th);
                if (!listenerDisposable.isDisposed()) {
                    observer.onError(th);
                    return;
                }
                RxJavaPlugins.onError(th);
                return;
            }
            // Delivers the value and completion unless the observer disposed during the call.
            listenerDisposable.complete(call);
        }
    }

    // Throws a checked throwable without declaring it.
    private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
        // The generic cast is unchecked, so the original throwable is thrown unchanged; the return
        // type only lets callers write throw rethrow(...).
        throw (E) thrown;
    }
}

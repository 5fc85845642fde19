package unnamed;

import java.util.concurrent.Callable;

/**
 * Emits the single value returned by the callable. The callable is called again on every get or
 * subscription, and a null result is turned into an error.
 */
public final class CallableSingle<T> extends BaseHolder<T> implements CallableSource<T> {
    public final Callable<? extends T> callable;

    public CallableSingle(Callable<? extends T> callable) {
        this.callable = callable;
    }

    @Override
    public final T get() {
        // Any throwable, checked ones included, is rethrown unchanged. A null result becomes a
        // NullPointerException.
        try {
            T call = this.callable.call();
            if (call == null) {
                throw Preconditions2.nullPointer("The Callable returned a null value.");
            }
            Preconditions2.Marker marker = Preconditions2.MARKER;
            return call;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    @Override
    public final void subscribeActual(Observer<? super T> observer) {
        ListenerDisposable listenerDisposable = new ListenerDisposable<>(observer);
        observer.onSubscribe(listenerDisposable);
        // If the observer disposed inside onSubscribe, the callable is never called.
        if (!listenerDisposable.isDisposed()) {
            Object call;
            try {
                call = this.callable.call();
                if (call == null) {
                    throw Preconditions2.nullPointer("Callable returned a null value.");
                }
                Preconditions2.Marker marker = Preconditions2.MARKER;
            } catch (Throwable th) {
                // Fatal errors are rethrown. Other errors go to the observer only if it is still
                // subscribed; otherwise they go to RxErrors so they are not lost.
                EnvelopeUtils.throwIfFatal(th);
                if (!listenerDisposable.isDisposed()) {
                    observer.onError(th);
                    return;
                }
                RxErrors.onError(th);
                return;
            }
            listenerDisposable.complete(call);
        }
    }

    // Throws a checked throwable without declaring it.
    private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}

package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The held reference is the upstream handle; DISPOSED marks both a cancelled and a terminated
 * observer.
 */
public final class LambdaConsumerObserver<T> extends AtomicReference<DisposableHandle> implements StreamObserver<T>, DisposableHandle {
    public final Consumer2<? super T> consumer;
    public final StandardCallbacks.ErrorReporter errorConsumer;
    public final StandardCallbacks.NoOpAction completeAction;
    public final StandardCallbacks.NoOpConsumer subscribeConsumer;

    public LambdaConsumerObserver(Consumer2 consumer) {
        this.consumer = consumer;
        this.errorConsumer = StandardCallbacks.ON_ERROR;
        this.completeAction = StandardCallbacks.NO_OP_ACTION;
        this.subscribeConsumer = StandardCallbacks.NO_OP_CONSUMER;
    }

    @Override
    public final void onSubscribe(DisposableHandle disposable) {
        // setOnce accepts only the first handle, so a repeated onSubscribe does not replace it.
        if (DisposableStates.setOnce(this, disposable)) {
            try {
                this.subscribeConsumer.getClass();
            } catch (Throwable t) {
                EnvelopeUtils.rethrowIfFatal(t);
                disposable.dispose();
                onError(t);
            }
        }
    }

    @Override
    public final void dispose() {
        DisposableStates.dispose(this);
    }

    @Override
    public final boolean isDisposed() {
        return get() == DisposableStates.DISPOSED;
    }

    @Override
    public final void onComplete() {
        if (!isDisposed()) {
            // Marks termination before running the callback so later signals are ignored.
            lazySet(DisposableStates.DISPOSED);
            try {
                this.completeAction.getClass();
            } catch (Throwable t) {
                EnvelopeUtils.rethrowIfFatal(t);
                ErrorHooks.onError(t);
            }
        }
    }

    @Override
    public final void onError(Throwable t) {
        if (!isDisposed()) {
            // Terminates first; if the error consumer itself throws, both errors go to the global
            // hook together.
            lazySet(DisposableStates.DISPOSED);
            try {
                this.errorConsumer.accept(t);
            } catch (Throwable t2) {
                EnvelopeUtils.rethrowIfFatal(t2);
                ErrorHooks.onError(new CombinedException(t, t2));
            }
        } else {
            // Errors after termination or disposal go only to the global hook.
            ErrorHooks.onError(t);
        }
    }

    @Override
    public final void onNext(T value) {
        if (!isDisposed()) {
            try {
                this.consumer.accept(value);
            } catch (Throwable th) {
                // A failing consumer disposes upstream and then ends with that error.
                EnvelopeUtils.rethrowIfFatal(th);
                ((DisposableHandle) get()).dispose();
                onError(th);
            }
        }
    }
}

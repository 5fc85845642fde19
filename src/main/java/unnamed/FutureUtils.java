/*
 * Helpers for futures: attaching a transform future to a source future, reading a completed
 * future's result without giving up on interrupts, and wrapping values in immediate futures.
 * ListenerCallback runs after a future completes and passes the outcome to onSuccess or onFailure.
 */
package unnamed;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class FutureUtils extends UntypedDecoder {
    protected FutureUtils() {
        super(0);
    }

    /**
     * Stores the input future and logTarget as the transform's input and function, then registers
     * the transform as a listener on the input; getClass null-checks both arguments first.
     */
    public static AbstractTransformFuture.a createListenerFuture(ListenableFuture listenableFuture, LogTarget logTarget, DirectExecutor directExecutor) {
        int i = AbstractTransformFuture.x;
        AbstractTransformFuture.a transformFuture = new AbstractTransformFuture.a<>();
        listenableFuture.getClass();
        transformFuture.inputFuture = listenableFuture;
        transformFuture.function = logTarget;
        directExecutor.getClass();
        // Any executor other than DirectExecutor.INSTANCE is wrapped in a RejectionAwareExecutor
        // together with the transform future.
        listenableFuture.addListener(transformFuture, directExecutor != DirectExecutor.INSTANCE ? new RejectionAwareExecutor(directExecutor, transformFuture) : directExecutor);
        return transformFuture;
    }

    // Waits uninterruptibly and restores the interrupt flag afterwards.
    public static <V> V getDoneUnchecked(Future<V> future) throws ExecutionException {
        // The future must already be done; the isDone result goes to a state check whose message
        // includes the future.
        Checks.checkStateFormat(future.isDone(), "Future was expected to be done: %s", future);
        boolean z = false;
        while (true) {
            V value;
            try {
                value = future.get();
            } catch (InterruptedException unused) {
                // An interrupt is recorded and get is retried, so the caller gets the value rather
                // than InterruptedException.
                z = true;
                continue;
            } catch (Throwable th) {
                // Failures, including ExecutionException, are rethrown after the interrupt flag is
                // restored.
                if (z) {
                    Thread.currentThread().interrupt();
                }
                throw th;
            }
            if (z) {
                Thread.currentThread().interrupt();
            }
            return value;
        }
    }

    public static ImmediateValueFuture wrapValue(Object obj) {
        // A null value maps to the shared NULL instance instead of a new future.
        return obj == null ? ImmediateValueFuture.NULL : new ImmediateValueFuture<>(obj);
    }

    public static final class ListenerCallback<V> implements Runnable {
        public final Future<V> future;
        public final FutureCallback<? super V> callback;

        public ListenerCallback(ListenableFuture<V> future, FutureCallback<? super V> futureCallback) {
            this.future = future;
            this.callback = futureCallback;
        }

        @Override // java.lang.Runnable
        public final void run() {
            Future<V> future = this.future;
            // A FastFailureFuture can hand over its failure without calling get; a null from
            // getFailureFast falls through to the normal path.
            if (future instanceof FastFailureFuture) {
                Throwable failure = ((FastFailureFuture) future).getFailureFast();
                if (failure != null) {
                    this.callback.onFailure(failure);
                    return;
                }
            }
            V value;
            try {
                value = FutureUtils.getDoneUnchecked(future);
            } catch (ExecutionException e) {
                // ExecutionException is unwrapped, so the callback receives the original cause.
                this.callback.onFailure(e.getCause());
                return;
            } catch (Throwable th) {
                this.callback.onFailure(th);
                return;
            }
            this.callback.onSuccess(value);
        }

        @Override // java.lang.Object
        public final String toString() {
            ObjectsHelper.ToStringBuilder builder = new ObjectsHelper.ToStringBuilder(ListenerCallback.class.getSimpleName());
            ObjectsHelper.ToStringBuilder.ValueHolder valueHolder = new ObjectsHelper.ToStringBuilder.ValueHolder();
            builder.tail.next = valueHolder;
            builder.tail = valueHolder;
            valueHolder.value = this.callback;
            return builder.toString();
        }
    }
}

/*
 * Applies a function to the result of an input future and settles this future with the output, or
 * with the input's failure or cancellation. run reads the input through getDoneUnchecked, so it
 * expects the input to have finished. It takes both fields, clears them, reads the input's value,
 * applies the function and sets the result. afterDone clears the same fields whenever this future
 * completes, and cancels the input if this future ended cancelled. The two fields are the only
 * shared state; a null in either one means there is nothing left for run to do.
 */
package unnamed;

import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public abstract class AbstractTransformFuture<I, O, F, T> extends FluentFuture.TrustedFuture<O> implements Runnable {
    public static final int ZERO;
    /**
     * Set to null by run before it reads the value and by afterDone on completion, so a completed
     * future holds no reference to its input.
     */
    public ListenableFuture<? extends I> inputFuture;
    /**
     * Cleared once the function has been applied, and also by afterDone, so pendingToString stops
     * showing it and the function is no longer held.
     */
    public LogTarget function;

    static {
        ZERO = 0;
    }

    public static final class SimpleTransformFuture<I, O> extends AbstractTransformFuture<I, O, LogTarget<? super I, ? extends O>, O> {
    }

    @Override
    public final void afterDone() {
        // Read into a local before the field is cleared at the end of this method.
        Future future = this.inputFuture;
        // Propagate cancellation to the input future
        if (future != null & this.value instanceof AbstractFuture.Cancellation) {
            Object value = this.value;
            // Passes on wasInterrupted, so cancelling this future with interruption also
            // interrupts the input's work.
            future.cancel(value instanceof AbstractFuture.Cancellation && ((AbstractFuture.Cancellation) value).wasInterrupted);
        }
        this.inputFuture = null;
        this.function = null;
    }

    @Override
    public final String pendingToString() {
        String str;
        ListenableFuture<? extends I> future = this.inputFuture;
        LogTarget logTarget = this.function;
        // Example: with both fields set the text reads inputFuture=[X], function=[F]. Once the
        // function is cleared, the superclass text follows the input part instead. Null is
        // returned when the superclass has nothing to add.
        String superString = super.pendingToString();
        if (future != null) {
            str = "inputFuture=[" + future + "], ";
        } else {
            str = "";
        }
        if (logTarget != null) {
            return str + "function=[" + logTarget + "]";
        } else if (superString != null) {
            return str + superString;
        } else {
            return null;
        }
    }

    @Override
    public final void run() {
        ListenableFuture<? extends I> future = this.inputFuture;
        LogTarget logTarget = this.function;
        // Returns at once if this future is already cancelled or either field has been cleared, so
        // a repeated run does nothing.
        if (this.value instanceof AbstractFuture.Cancellation | future == null | logTarget == null) {
            return;
        }
        // Once the field is cleared, afterDone finds no input left to cancel.
        this.inputFuture = null;
        if (future.isCancelled()) {
            // A cancelled input is handed to setFuture, so this future takes on that cancellation
            // without running the function.
            setFuture(future);
            return;
        }
        Object input;
        try {
            // The cause of an ExecutionException becomes this future's failure rather than the
            // wrapper. Any other Exception or Error raised while reading is stored as it is.
            input = FutureUtils.getDoneUnchecked(future);
        } catch (CancellationException e) {
            // A CancellationException while reading cancels this future without interrupting
            // anything.
            cancel(false);
            return;
        } catch (ExecutionException e) {
            setException(e.getCause());
            return;
        } catch (Exception e) {
            setException(e);
            return;
        } catch (Error e) {
            setException(e);
            return;
        }
        Object output;
        try {
            // Any Throwable from the function, checked or not, fails this future instead of
            // propagating out of run.
            output = logTarget.apply(input);
        } catch (Throwable th) {
            try {
                if (th instanceof InterruptedException) {
                    // Restores the thread's interrupt flag, which the caught InterruptedException
                    // had cleared.
                    Thread.currentThread().interrupt();
                }
                setException(th);
            } finally {
                // The finally block clears the function even if setException itself throws.
                this.function = null;
            }
            return;
        }
        // Cleared before set, so listeners that run on completion no longer see the function.
        this.function = null;
        ((SimpleTransformFuture) this).set(output);
    }
}

/*
 * Reports an error that could not be delivered: it prints the stack trace and passes the error to
 * the current thread's uncaught exception handler.
 */
package unnamed;

import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.exceptions.ProtocolViolationException;
import io.reactivex.rxjava3.exceptions.UndeliverableException;

public final class RxErrors {
    public RxErrors() {
    }

    public static void deliverError(Throwable error) {
        if (error == null) {
            error = Preconditions2.newNullPointerException("onError called with a null Throwable.");
        } else if (!(error instanceof WrappedRuntimeException2) && !(error instanceof ProtocolViolationException) && !(error instanceof AppRuntimeException) && !(error instanceof IllegalStateException) && !(error instanceof NullPointerException) && !(error instanceof IllegalArgumentException) && !(error instanceof CompositeException)) {
            error = new UndeliverableException(error);
        }

        error.printStackTrace();
        Thread currentThread = Thread.currentThread();
        currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, error);
    }
}

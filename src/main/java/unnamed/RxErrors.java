package unnamed;

public final class RxErrors {
    public RxErrors() {
    }

    public static void deliverError(Throwable error) {
        // A null error is replaced by a NullPointerException.
        if (error == null) {
            error = Preconditions2.newNullPointerException("onError called with a null Throwable.");
        } else if (!(error instanceof WrappedRuntimeException2) && !(error instanceof ProtocolViolation) && !(error instanceof AppRuntimeException) && !(error instanceof IllegalStateException) && !(error instanceof NullPointerException) && !(error instanceof IllegalArgumentException) && !(error instanceof CompositeError)) {
            error = new UndeliverableError("The exception could not be delivered to the consumer because it has already canceled/disposed the flow or the exception has nowhere to go to begin with. Further reading: https://github.com/ReactiveX/RxJava/wiki/What's-different-in-2.0#error-handling | " + error, error);
        }

        error.printStackTrace();
        Thread currentThread = Thread.currentThread();
        // With no handler set on the thread, Java returns the thread's group as the handler.
        currentThread.getUncaughtExceptionHandler().uncaughtException(currentThread, error);
    }
}

/*
 * Runtime exception that carries a wrapped exception, an error category and a message. wrap
 * flattens nesting: wrapping an already wrapped exception gives a single layer whose cause is the
 * inner exception. That single layer keeps the inner category and message unless new ones are
 * given.
 */
package unnamed;

public final class WrappedRuntimeException extends RuntimeException {

    public final Exception cause;
    /**
     * transient, so the category is skipped when the exception is serialized and is null after
     * deserialization.
     */
    public final transient ErrorCategory context;
    public final String message;

    public WrappedRuntimeException(Exception exception, ErrorCategory errorCategory, String message) {
        // The same exception is also passed to super, so getCause returns the exception held in
        // the cause field.
        super(message, exception);
        this.cause = exception;
        this.context = errorCategory;
        this.message = message;
    }

    public static WrappedRuntimeException wrap(Exception exception, ErrorCategory errorCategory, String message) {
        // Example: wrapping W(e, A, "m") with (null, null) gives W(e, A, "m"), while wrapping it
        // with (B, null) gives W(e, B, "m").
        if (exception instanceof WrappedRuntimeException) {
            WrappedRuntimeException wrappedRuntimeException = (WrappedRuntimeException) exception;
            exception = wrappedRuntimeException.cause;
            if (errorCategory == null) {
                errorCategory = wrappedRuntimeException.context;
            }
            if (message == null) {
                message = wrappedRuntimeException.message;
            }
        } else if (errorCategory == null) {
            errorCategory = ErrorCode.GENERIC;
        }
        return new WrappedRuntimeException(exception, errorCategory, message);
    }

    public interface ErrorCategory {}
}

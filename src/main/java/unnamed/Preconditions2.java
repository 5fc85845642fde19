/*
 * Error helpers: a null check whose message gets a fixed suffix, a propagate that throws Errors
 * and returns RuntimeExceptions, and a shared Throwable without a stack trace.
 */
package unnamed;

public final class Preconditions2 {
    public static final NoStackTraceThrowable NO_STACK_EXCEPTION = new NoStackTraceThrowable("No further exceptions");

    public static final class NoStackTraceThrowable extends Throwable {
        public NoStackTraceThrowable(String str) {
            super(str);
        }

        @Override // java.lang.Throwable
        public final Throwable fillInStackTrace() {
            return this;
        }
    }

    public static void checkNotNull(Object obj, String str) {
        if (obj == null) {
            throw newNullPointerException(str);
        }
    }

    public static RuntimeException propagate(Throwable th) {
        if (th instanceof Error) {
            throw ((Error) th);
        }
        if (th instanceof RuntimeException) {
            return (RuntimeException) th;
        }
        // Other throwables, such as checked exceptions, are returned wrapped in a new
        // RuntimeException, not thrown.
        return new RuntimeException(th);
    }

    public static NullPointerException newNullPointerException(String str) {
        return new NullPointerException(str.concat(" Null values are generally not allowed in 3.x operators and sources."));
    }
}

/*
 * Plain record of a throwable's class name, message, stack trace and cause. The cause is another
 * snapshot, so a chain can nest to any depth.
 */
package unnamed;

public final class ThrowableSnapshot {
    public final String className;
    public final String message;
    public final StackTraceElement[] stackTrace;
    public final ThrowableSnapshot cause;


    public ThrowableSnapshot(String className, String message, StackTraceElement[] stackTrace, ThrowableSnapshot cause) {
        this.className = className;
        this.message = message;
        this.stackTrace = stackTrace;
        this.cause = cause;
    }
}

/*
 * Unchecked exception built from a message, optionally with a cause.
 */
package unnamed;

public final class WrappedException extends RuntimeException {
    public WrappedException(String jsString) {
        super(jsString);
    }

    public WrappedException(String jsString, Throwable cause) {
        super(jsString, cause);
    }
}

/*
 * Static helpers that always throw: an IllegalStateException with the message followed by obj, or
 * an UnsupportedOperationException.
 */
package unnamed;

public final class ThrowHelper {
    public static void throwWithMessage(Object obj, String message) {
        throw new IllegalStateException(message + obj);
    }

    public static void throwUnsupported(String message) {
        throw new UnsupportedOperationException(message);
    }
}

/*
 * Holds a helper that throws IllegalStateException reporting a negative serialized size, and a
 * callback whose invoke only null-checks and casts its event.
 */
package unnamed;

public final class SessionEventListenerSizeValidator implements EventListeners.Callback {
    public static void checkNonNegativeSerializedSize(int capacity, int size) {
        // capacity only presizes the builder and does not limit the message.
        final String message = new StringBuilder(capacity)
                .append("serialized size must be non-negative, was ")
                .append(size)
                .toString();
        throw new IllegalStateException(message);
    }

    @Override
    public void invoke(Object event) {
        ((SessionEvent) event).getClass();
    }
}

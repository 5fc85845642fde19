/*
 * Argument check for positive integers, plus a shared no-op callback instance.
 */
package unnamed;

public final class Preconditions4 {
    public static final NoOpFunction NO_OP_FUNCTION = new NoOpFunction();

    public static void checkPositive(int value, String name) {
        // Zero counts as invalid: checkPositive(0, "size") throws with the message "size > 0
        // required but it was 0".
        if (value <= 0) {
            throw new IllegalArgumentException(name + " > 0 required but it was " + value);
        }
    }

    public static final class NoOpFunction implements BiCallback<Object, Object> {
    }
}

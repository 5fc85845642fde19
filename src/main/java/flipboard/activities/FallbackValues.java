/*
 * Holds a single int constant, zero, used as a fallback value.
 */
package flipboard.activities;

public final class FallbackValues {
    public static final int FALLBACK_VALUE = 0;
}

/*
 * Holds a single int constant, zero, used as a default value.
 */
package flipboard.activities;

public final class DefaultValues {

    public static final int DEFAULT_VALUE = 0;
}

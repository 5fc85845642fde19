/*
 * Declares a single public integer constant, fixed at zero.
 */
package flipboard.activities;

public final class IntConstantsB {
    public static final int VALUE = 0;
}

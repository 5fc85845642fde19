/*
 * Small static helpers: an integer offset formula, plus two methods that always throw
 * IllegalStateException with the message string followed by the value. As a ListenerSet event, it
 * does nothing.
 */
package unnamed;

public final class LayoutMath implements androidx.media3.common.util.ListenerSet.Event {
    /**
     * Passing zero as n3 throws ArithmeticException.
     */
    public static int offsetOf(final int n, final int n2, final int n3, final int n4) {
        // Integer division truncates. For example, offsetOf(10, 2, 4, 1) = 8 / 4 + 1 = 3.
        return (n - n2) / n3 + n4;
    }

    public static void failWithNumber(final int i, final String s) {
        throw new IllegalStateException(s + i);
    }

    public static void failWith(final Object o, final String s) {
        throw new IllegalStateException(s + o);
    }

    @Override
    public void invoke(Object o) {
        // Intentionally does nothing.
    }
}

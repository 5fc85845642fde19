/*
 * Helpers that throw exceptions, plus a ListenerSet event whose invoke only null-checks an
 * AnalyticsListener.
 */
package unnamed;

public final class ThrowingHelper implements androidx.media3.common.util.ListenerSet.Event {
    /**
     * Appends value and then offset as one char: message "n=", value 5 and offset 41 give "n=5)".
     */
    public static void throwIllegalArgument(int value, int offset, String message) {
        StringBuilder stringBuilder = new StringBuilder(message);
        stringBuilder.append(value);
        stringBuilder.append((char) offset);
        throw new IllegalArgumentException(stringBuilder.toString());
    }

    public static void throwNullPointer(String message) {
        throw new NullPointerException(message);
    }

    @Override
    public void invoke(Object object) {
        ((androidx.media3.exoplayer.analytics.AnalyticsListener)object).getClass();
    }
}

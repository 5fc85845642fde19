/*
 * Holds a length-error helper and a listener event that casts and null-checks an analytics
 * listener without calling it.
 */
package unnamed;

public final class LengthChecker2 implements androidx.media3.common.util.ListenerSet.Event {
    // Always throws; the first argument only sizes the message buffer
    public static void checkLength(int i, int i2, int i3) {
        // For example, checkLength(32, 5, 7) gives the message "Length too large: 57", since both
        // numbers are appended with no separator.
        String mag = new StringBuilder(i)
                .append((Object) "Length too large: ")
                .append(i2)
                .append(i3)
                .toString();
        throw new IllegalArgumentException(mag);
    }

    @Override // unnamed.ListenerGroup.LogSink
    public void invoke(Object obj) {
        ((androidx.media3.exoplayer.analytics.AnalyticsListener) obj).getClass();
    }
}

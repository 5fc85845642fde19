/*
 * checkLength always throws IllegalArgumentException with both lengths in the message. As a
 * ListenerSet event, invoke only checks that the listener is a non-null AnalyticsListener.
 */
package unnamed;

public final class LengthChecker implements androidx.media3.common.util.ListenerSet.Event {
    public static void checkLength(int actualLength, int maxLength) {
        String message = "Length too large: " + actualLength + maxLength;
        throw new IllegalArgumentException(message);
    }

    @Override
    public void invoke(Object listener) {
        ((androidx.media3.exoplayer.analytics.AnalyticsListener) listener).getClass();
    }
}

/*
 * Holds a helper that appends two strings to a builder and returns the builder's full contents. It
 * also holds a media listener event whose invoke does nothing beyond casting and null-checking the
 * listener.
 */
package unnamed;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

public final class ArgumentJoiner implements ListenerSet.Event {
    public static String appendBoth(StringBuilder sb, String first, String second) {
        sb.append(first);
        sb.append(second);
        return sb.toString();
    }

    @Override
    public void invoke(Object listener) {
        ((AnalyticsListener) listener).getClass();
    }
}

/*
 * Groups small helpers: a listener event that only casts its argument, a hash-combining formula
 * and a method that always throws.
 */
package unnamed;

import java.io.IOException;

public final class MiscUtils implements androidx.media3.common.util.ListenerSet.Event {

    // Only checks that the argument is a SessionEventListener.
    @Override
    public void invoke(Object it) {
        ((androidx.media3.exoplayer.analytics.AnalyticsListener) it).getClass();
    }

    public static int hashCombine(int int0, int int1, boolean boolValue) {
        // The boolean's hash is 1231 for true and 1237 for false; for example, int0 = 0, int1 = 31
        // and false give 1237 * 31 = 38347.
        return (Boolean.hashCode(boolValue) + int0) * int1;
    }

    public static void throwWithMessage(Object msg, String message) throws IOException {
        // The message text comes first, followed by msg.
        throw new IOException(new StringBuilder(message).append(msg).toString());
    }
}

/*
 * Collection of static string and size helpers that also acts in three callback roles. As a
 * Consumer it refreshes a Refreshable. As a ListenerSet event it only checks the listener's type.
 * As a Runnable it marks flap registration as done and logs that it succeeded.
 */
package unnamed;

import android.util.Log;

import androidx.datastore.preferences.protobuf.CodedOutputStream;

public final class LogUtils implements androidx.media3.common.util.ListenerSet.Event, androidx.core.util.Consumer, Runnable {
    /**
     * Adds the varint-encoded size of i to i2 and i3. For example, i = 200 takes 2 bytes, so (200,
     * 3, 4) gives 9.
     */
    public static int sumWithCode(int i, int i2, int i3) {
        return CodedOutputStream.computeUInt32SizeNoTag(i) + i2 + i3;
    }

    /**
     * Places the number between the two strings, so (5, "a", "b") gives "a5b".
     */
    public static String concatWithLong(long j, String str, String str2) {
        return new StringBuilder(str).append(j).append(str2).toString();
    }

    public static void debugWithValue(String prefix, String value, String tag) {
        Log.d(tag, prefix + value);
    }

    /**
     * Appends to the caller's builder in place and returns the whole builder's text, not just the
     * appended part.
     */
    public static String appendIntAndChar(StringBuilder sb, int i, char c) {
        sb.append(i);
        sb.append(c);
        return sb.toString();
    }

    @Override
    public void accept(Object obj) {
        ((Refreshable) obj).refresh();
    }

    @Override
    public void invoke(Object obj) {
        ((androidx.media3.exoplayer.analytics.AnalyticsListener) obj).getClass();
    }

    @Override
    public void run() {
        FlapRegistry.updateRegistration(true);
        Logger log = FlapRegistry.log;
        if (log.enabled) {
            Log.d(log == Logger.main ? Logger.TAG : Strings.concat(Logger.TAG, ": ", log.name), "Successfully registered with flap");
        }
    }
}

/*
 * Provides two static int combiners plus two callbacks: one only null-checks an AnalyticsListener,
 * the other calls m() on each ks9 it receives.
 */
package unnamed;

import androidx.datastore.preferences.protobuf.CodedOutputStream;
import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;

public final class HashUtil implements ListenerSet.Event, Consumer {
    /**
     * Adds the unsigned varint byte length of seedHash to the other two values. For example, 300
     * encodes in 2 bytes, so (300, 10, 3) returns 15; negative seeds count as 5 bytes.
     */
    public static int combineHashes(int seedHash, int secondaryHash, int multiplier) {
        int encodedSize = CodedOutputStream.computeUInt32SizeNoTag(seedHash);
        return encodedSize + secondaryHash + multiplier;
    }

    /**
     * For example, "a" hashes to 97, so with seed 3 and multiplier 31 the result is 3100; large
     * products wrap as int.
     */
    public static int hashWithSeed(int seed, int multiplier, String input) {
        int stringHash = input.hashCode();
        return (stringHash + seed) * multiplier;
    }

    @Override
    public void invoke(Object listener) {
        AnalyticsListener myListener = (AnalyticsListener) listener;
        myListener.getClass();
    }

    @Override
    public void accept(Object value) {
        ks9 item = (ks9) value;
        item.m();
    }
}

/*
 * Decodes a whole buffer into a TimedEntries holding exactly one EventEntry. The entry is read as
 * two strings, then two longs, then every remaining byte as the payload.
 */
package unnamed;

import androidx.media3.common.util.ParsableByteArray;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Objects;

public final class EntryDecoder extends AbstractEncoder {
    @Override
    public final TimedEntries decodeWith(DecodeInput state, ByteBuffer buf) {
        // Wraps the buffer's backing array up to its limit, so the buffer must be array-backed and
        // reading starts at index 0 whatever its position.
        ParsableByteArray ds = new ParsableByteArray(buf.array(), buf.limit());
        TimedEntries.Entry[] entries = {readEntry(ds)};
        return new TimedEntries(entries);
    }

    public static EventEntry readEntry(ParsableByteArray ds) {
        String key = ds.readString();
        // A missing string fails here with a NullPointerException instead of producing an entry.
        Objects.requireNonNull(key);
        String value = ds.readString();
        Objects.requireNonNull(value);
        long startOffset = ds.readLong();
        long endOffset = ds.readLong();
        // Copies from the current read position to the limit; if nothing remains, the payload is a
        // zero-length array.
        byte[] data = Arrays.copyOfRange(ds.getData(), ds.getPosition(), ds.limit());
        return new EventEntry(key, value, startOffset, endOffset, data);
    }

    public EntryDecoder() {
        super(0);
    }
}

/*
 * Callback for each extra field of a zip entry, given the header id and data size. A ZIP64 record
 * (id 1) replaces fields holding the 0xFFFFFFFF marker with 64-bit values read from the source. An
 * NTFS record (id 10) goes to a nested parser that fills the three timestamps. Other ids do
 * nothing here. A null return marks a malformed archive; Unit means the record was accepted.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class Zip64ExtraParser implements Function2 {
    public final LongRef compressedSize;
    public final LoadState createTime;
    public final LongRef offset;
    public final long minLength;
    public final ZipSource source;
    public final LongRef uncompressedSize;
    public final LoadState accessTime;
    public final LoadState modifiedTime;
    public final ToxicWarningState state;

    public Zip64ExtraParser(ToxicWarningState toxicWarningState, long minLength, LongRef compressedSize, ZipSource source, LongRef uncompressedSize, LongRef offset, LoadState modifiedTime, LoadState accessTime, LoadState createTime) {
        this.state = toxicWarningState;
        this.minLength = minLength;
        this.compressedSize = compressedSize;
        this.source = source;
        this.uncompressedSize = uncompressedSize;
        this.offset = offset;
        this.modifiedTime = modifiedTime;
        this.accessTime = accessTime;
        this.createTime = createTime;
    }

    @Override // unnamed.Function2
    public final Object invoke(Object headerId, Object dataSize) {
        int intValue = (Integer) headerId;
        long longValue = (Long) dataSize;
        ZipSource source = this.source;
        if (intValue != 1) {
            if (intValue == 10) {
                // The NTFS body starts with 4 reserved bytes. Example: size 36 skips 4 and parses
                // the remaining 32 as nested records.
                if (longValue < 4) {
                    Log2.error("bad zip: NTFS extra too short");
                    return null;
                }
                source.skip(4L);
                ZipStreams.readExtra(source, (int) (longValue - 4), new NtfsExtraParser(source, this.modifiedTime, this.accessTime, this.createTime));
            }
        } else if (this.state.seen) {
            Log2.error("bad zip: zip64 extra repeated");
            return null;
        } else {
            this.state.seen = true;
            if (longValue < this.minLength) {
                Log2.error("bad zip: zip64 extra too short");
                return null;
            }
            LongRef compressedSize = this.compressedSize;
            long compressed = compressedSize.value;
            // Only a field equal to the 0xFFFFFFFF marker pulls an 8-byte value from the source.
            compressedSize.value = compressed == 0xFFFFFFFFL ? source.readLong() : compressed;
            LongRef uncompressedSize = this.uncompressedSize;
            long uncompressed = uncompressedSize.value;
            uncompressedSize.value = uncompressed == 0xFFFFFFFFL ? source.readLong() : 0L;
            LongRef offset = this.offset;
            long currentOffset = offset.value;
            offset.value = currentOffset == 0xFFFFFFFFL ? source.readLong() : 0L;
        }
        return Unit.INSTANCE;
    }
}

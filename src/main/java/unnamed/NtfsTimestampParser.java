/*
 * Handles one attribute of a zip entry's NTFS extra field, given its tag and its size. Only tag 1
 * is read: it may appear once and must be 24 bytes long, and its three longs fill the
 * modifiedTime, accessTime and createTime holders in that order. Any other tag returns Unit
 * without reading from the ZipReader.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class NtfsTimestampParser implements Function2 {
    public final MutableHolder modifiedTime;
    public final ZipReader reader;
    public final MutableHolder accessTime;
    public final MutableHolder createTime;

    public NtfsTimestampParser(ZipReader reader, MutableHolder mutableHolder, MutableHolder mutableHolder2, MutableHolder mutableHolder3) {
        this.modifiedTime = mutableHolder;
        this.reader = reader;
        this.accessTime = mutableHolder2;
        this.createTime = mutableHolder3;
    }

    @Override // unnamed.Function2
    public final Object invoke(Object obj, Object obj2) {
        int intValue = ((Integer) obj).intValue();
        long longValue = ((Long) obj2).longValue();
        if (intValue == 1) {
            MutableHolder mutableHolder = this.modifiedTime;
            // A non-null value here means tag 1 was already read for this entry, so a second copy
            // is rejected.
            if (mutableHolder.value != null) {
                ZipErrors.fail("bad zip: NTFS extra attribute tag 0x0001 repeated");
                return null;
            }
            // 24 bytes is exactly three 8-byte longs.
            if (longValue != 24) {
                ZipErrors.fail("bad zip: NTFS extra attribute tag 0x0001 size != 24");
                return null;
            }
            ZipReader reader = this.reader;
            MutableHolder mutableHolder2 = this.createTime;
            mutableHolder.value = reader.readLong();
            this.accessTime.value = reader.readLong();
            mutableHolder2.value = reader.readLong();
        }
        return Unit.INSTANCE;
    }
}

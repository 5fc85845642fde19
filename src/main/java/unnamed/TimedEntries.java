/*
 * Holds an array of entries plus a presentation time, where a sentinel value means no time is set.
 * Appending builds a new instance that keeps this one's time and joins the two arrays, leaving
 * this instance unchanged. Equality and hashing cover both the entries, element by element, and
 * the time.
 */
package unnamed;

import androidx.media3.common.Format;

import java.util.Arrays;
import java.util.List;

public final class TimedEntries {
    public final SegmentsProvider[] entries;
    public final long presentationTimeUs;

    /**
     * Entries may override these defaults. By default an entry supplies no format and no custom
     * bytes, and adds nothing to the metadata builder.
     */
    public interface SegmentsProvider {
        default Format getDrmInitData() {
            return null;
        }

        default void populateMediaMetadata(androidx.media3.common.MediaMetadata.Builder builder) {
        }

        default byte[] getCustomData() {
            return null;
        }
    }

    public TimedEntries(SegmentsProvider... entries) {
        // Uses the sentinel time, which toString treats as no time.
        this(-9223372036854775807L, entries);
    }

    public TimedEntries(List<? extends SegmentsProvider> entries) {
        // toArray fills a fresh array, so later changes to the list do not reach this instance.
        this(entries.toArray(new SegmentsProvider[0]));
    }

    public TimedEntries(long presentationTimeUs, SegmentsProvider... entries) {
        this.presentationTimeUs = presentationTimeUs;
        // A varargs array is stored as passed, so a caller who changes that array later also
        // changes this instance.
        this.entries = entries;
    }

    public TimedEntries() {
        throw null;
    }

    public final TimedEntries appendAll(TimedEntries other) {
        // A null argument returns this unchanged. Otherwise only the other instance's entries are
        // taken, and its time is dropped.
        return other == null ? this : append2(other.entries);
    }

    public final TimedEntries append2(SegmentsProvider... add) {
        // Empty input returns this same instance, not a copy.
        if (add.length == 0) {
            return this;
        }
        String deviceInfo = androidx.media3.common.util.Util.DEVICE_DEBUG_INFO;
        SegmentsProvider[] entries2 = this.entries;
        // Example: 2 existing entries plus 3 added give a 5-slot copy, with the added entries at
        // indexes 2 to 4.
        Object[] copy = Arrays.copyOf(entries2, entries2.length + add.length);
        System.arraycopy(add, 0, copy, entries2.length, add.length);
        return new TimedEntries(this.presentationTimeUs, (SegmentsProvider[]) copy);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || TimedEntries.class != obj.getClass()) {
            return false;
        }
        TimedEntries other = (TimedEntries) obj;
        // Arrays.equals compares the entries in order, using each entry's own equals.
        return Arrays.equals(this.entries, other.entries) && this.presentationTimeUs == other.presentationTimeUs;
    }

    @Override
    public final int hashCode() {
        // Hashes the same two parts that equals compares, so equal instances get equal hashes.
        return com.google.common.primitives.Longs.hashCode(this.presentationTimeUs) + (Arrays.hashCode(this.entries) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("entries=");
        sb.append(Arrays.toString(this.entries));
        long j = this.presentationTimeUs;
        // A sentinel time is left out of the text entirely.
        sb.append(j == -9223372036854775807L ? "" : ", presentationTimeUs=".concat(String.valueOf(j)));
        return sb.toString();
    }
}

/*
 * Immutable pairing of a media3 TrackGroup with track indices. The indices are checked against the
 * group's length and copied into an ImmutableList. Equality compares both the group and the
 * indices.
 */
package unnamed;

import androidx.media3.common.TrackGroup;

import java.util.Collections;
import java.util.List;

public final class TrackSelection {
    /**
     * Base-36 strings of 0 and 1, which are simply "0" and "1".
     */
    public static final String FIELD_ZERO = Integer.toString(0, 36);
    public static final String FIELD_ONE = Integer.toString(1, 36);
    public final TrackGroup trackGroup;
    public final com.google.common.collect.ImmutableList<Integer> trackIndices;

    public TrackSelection(TrackGroup trackGroup, List<Integer> list) {
        // An empty list passes; otherwise every index must lie from 0 to length-1, so length 3
        // rejects [0, 3]. Duplicate indices are accepted.
        if (!list.isEmpty() && (Collections.min(list).intValue() < 0 || Collections.max(list).intValue() >= trackGroup.length)) {
            throw new IndexOutOfBoundsException();
        }
        this.trackGroup = trackGroup;
        this.trackIndices = com.google.common.collect.ImmutableList.copyOf(list);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && TrackSelection.class == obj.getClass()) {
            TrackSelection trackSelection = (TrackSelection) obj;
            return this.trackGroup.equals(trackSelection.trackGroup) && this.trackIndices.equals(trackSelection.trackIndices);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int hashCode = this.trackGroup.hashCode();
        // Combines the same two fields equals compares, so equal selections hash alike.
        return hashCode + (this.trackIndices.hashCode() * 31);
    }
}

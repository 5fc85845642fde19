/*
 * Immutable list of track groups, each paired with per-track support values, per-track selection
 * flags and an adaptive flag. hasSelectedTrackOfType scans the groups for a selected track whose
 * group has a given type. Equality and hashing go by content: the array compares its lists, and
 * each group compares its track group, adaptive flag and both arrays element by element.
 */
package unnamed;

import androidx.media3.common.TrackGroup;

import java.util.Arrays;

public final class TrackGroupArray {
    public final com.google.common.collect.ImmutableList<TrackGroupInfo> trackGroups;

    public TrackGroupArray(com.google.common.collect.ImmutableList collection) {
        // The copy keeps later changes to the caller's collection from reaching this object.
        this.trackGroups = com.google.common.collect.ImmutableList.copyOf(collection);
    }

    public final boolean hasSelectedTrackOfType(int trackType) {
        for (int i = 0; i < this.trackGroups.size(); ++i) {
            TrackGroupInfo groupInfo = this.trackGroups.get(i);
            // only the first selected track of a group is checked
            for (boolean selected : groupInfo.trackSelected) {
                // Unselected tracks are skipped, so a group with no selected track is passed over
                // without a type check.
                if (!selected) continue;
                if (groupInfo.mediaTrackGroup.type == trackType) {
                    return true;
                }
                // A selected track in a group of another type ends that group's scan, because the
                // type belongs to the whole group.
                break;
            }
        }
        return false;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object != null && TrackGroupArray.class == object.getClass()) {
            TrackGroupArray trackGroupArray = (TrackGroupArray)object;
            return this.trackGroups.equals(trackGroupArray.trackGroups);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.trackGroups.hashCode();
    }

    public static final class TrackGroupInfo {
        public final TrackGroup mediaTrackGroup;
        public final boolean adaptiveSupported;
        public final int[] trackSupport;
        public final boolean[] trackSelected;
        public final int length;

        public TrackGroupInfo(TrackGroup trackGroup, boolean adaptiveSupported, int[] trackSupport, boolean[] trackSelected) {
            int n = trackGroup.length;
            this.length = n;
            // Both arrays must hold exactly one entry per track; checkArgument rejects a mismatch
            // with IllegalArgumentException.
            boolean bl = n == trackSupport.length && n == trackSelected.length;
            androidx.media3.common.util.Assertions.checkArgument(bl);
            this.mediaTrackGroup = trackGroup;
            // Adaptation needs at least two tracks, so a one-track group stores false even when
            // true is passed.
            this.adaptiveSupported = adaptiveSupported && n > 1;
            // The arrays are cloned so that later writes by the caller cannot change this object
            // or its hash.
            this.trackSupport = trackSupport.clone();
            this.trackSelected = trackSelected.clone();
        }

        public final boolean isTrackHandled(int n) {
            // True only when track n's support value equals 4; an n outside 0 to length - 1 throws
            // ArrayIndexOutOfBoundsException.
            return this.trackSupport[n] == 4;
        }

        @Override
        public final boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object != null && TrackGroupInfo.class == object.getClass()) {
                TrackGroupInfo trackGroupInfo = (TrackGroupInfo)object;
                return this.adaptiveSupported == trackGroupInfo.adaptiveSupported && this.mediaTrackGroup.equals(trackGroupInfo.mediaTrackGroup) && Arrays.equals(this.trackSupport, trackGroupInfo.trackSupport) && Arrays.equals(this.trackSelected, trackGroupInfo.trackSelected);
            }
            return false;
        }

        @Override
        public final int hashCode() {
            int n = this.mediaTrackGroup.hashCode();
            // Combines the four fields that equals compares, multiplying by 31 at each step;
            // length is left out because it follows from the track group.
            int by3 = n * 31 + (this.adaptiveSupported ? 1 : 0);
            by3 = by3 * 31 + Arrays.hashCode(this.trackSupport);
            return by3 * 31 + Arrays.hashCode(this.trackSelected);
        }

        public static final String FIELD_TRACK_SUPPORT;
        public static final String FIELD_TRACK_GROUP;
        public static final String FIELD_TRACK_TYPE;
        public static final String FIELD_TRACK_SELECTED;

        static {
            String string = androidx.media3.common.util.Util.DEVICE_DEBUG_INFO;
            // Each key is a base-36 string of a small int; for example, 3 becomes "3".
            FIELD_TRACK_TYPE = Integer.toString(0, 36);
            FIELD_TRACK_GROUP = Integer.toString(1, 36);
            FIELD_TRACK_SUPPORT = Integer.toString(3, 36);
            FIELD_TRACK_SELECTED = Integer.toString(4, 36);
        }
    }

    public static final String FIELD_TRACK_GROUPS;
    public static final TrackGroupArray EMPTY;

    static {
        // EMPTY wraps an empty list, so hasSelectedTrackOfType on it returns false for any type.
        EMPTY = new TrackGroupArray(com.google.common.collect.ImmutableList.of());
        String string = androidx.media3.common.util.Util.DEVICE_DEBUG_INFO;
        FIELD_TRACK_GROUPS = Integer.toString(0, 36);
    }
}

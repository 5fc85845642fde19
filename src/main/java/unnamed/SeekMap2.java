/*
 * Describes how a media stream can be seeked: its duration, whether seeking is supported, whether
 * it is live, and the seek points around a given time. ConstantBitrateSeekMap reports no seeking
 * and answers every query with the same fixed pair of points. SeekPoints holds that pair and
 * defines value equality over both points.
 */
package unnamed;

import androidx.media3.extractor.SeekPoint;

public interface SeekMap2 {
    /**
     * A {@link SeekMap2} that does not support seeking.
     */
    class ConstantBitrateSeekMap implements SeekMap2 {

        public final long durationUs;
        public final SeekPoints seekPoints;

        public ConstantBitrateSeekMap(long durationUs) {
            // A start position of 0 maps to SeekPoint.START.
            this(durationUs, /* startPosition= */ 0);
        }

        public ConstantBitrateSeekMap(long durationUs, long startPosition) {
            this.durationUs = durationUs;
            SeekPoint seekPoint =
                    startPosition == 0 ? SeekPoint.START : new SeekPoint(0, startPosition);
            seekPoints = new SeekPoints(seekPoint, seekPoint);
        }

        @Override
        public boolean isSeekable() {
            return false;
        }

        @Override
        public long getDurationUs() {
            return durationUs;
        }

        @Override
        public SeekPoints getSeekPoints(long timeUs) {
            // The requested time is ignored, and the pair built in the constructor is returned for
            // every query.
            return seekPoints;
        }
    }

    /**
     * Holds a pair of {@link SeekPoint}s.
     */
    final class SeekPoints {

        public final SeekPoint first;

        /**
         * May be the same instance as {@link #first}.
         */
        public final SeekPoint second;

        public SeekPoints(SeekPoint first, SeekPoint second) {
            this.first = first;
            this.second = second;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            SeekPoints other = (SeekPoints) obj;
            // Both points must be equal, compared in order.
            return first.equals(other.first) && second.equals(other.second);
        }

        @Override
        public int hashCode() {
            // Standard 31-multiplier combination, so equal pairs always have equal hashes.
            int result = first.hashCode();
            result = 31 * result + second.hashCode();
            return result;
        }

        @Override
        public String toString() {
            // Prints one point when both are equal, as in "[a]", and both otherwise, as in "[a,
            // b]".
            return "[" + first + (first.equals(second) ? "" : ", " + second) + "]";
        }
    }

    boolean isSeekable();

    /**
     * Not live unless an implementation overrides this.
     */
    default boolean isLive() {
        return false;
    }

    long getDurationUs();

    SeekPoints getSeekPoints(long timeUs);

}

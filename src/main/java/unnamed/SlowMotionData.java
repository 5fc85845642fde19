/*
 * Holds a list of slow-motion segments, each with a start and end time in milliseconds and a speed
 * divisor. The constructor requires each segment to start no earlier than the previous one ends,
 * so segments must arrive sorted by time and must not overlap. Equality, hashing and text form all
 * use the list. Segment requires start before end and compares by value over all three fields.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

public final class SlowMotionData implements TimedEntries.SegmentsProvider {
    public final ArrayList segments;

    public SlowMotionData(ArrayList segmentList) {
        boolean overlapping;
        this.segments = segmentList;
        // An empty list counts as non-overlapping.
        if (!segmentList.isEmpty()) {
            long endTimeMs = ((Segment) segmentList.get(0)).endTimeMs;
            int i = 1;
            while (true) {
                if (i >= segmentList.size()) {
                    overlapping = false;
                    break;
                } else if (((Segment) segmentList.get(i)).startTimeMs < endTimeMs) {
                    overlapping = true;
                    break;
                } else {
                    endTimeMs = ((Segment) segmentList.get(i)).endTimeMs;
                    i++;
                }
            }
        } else {
            overlapping = false;
        }
        // checkArgument throws IllegalArgumentException on overlap. The list is kept by reference,
        // so changes made to it after construction are not checked.
        androidx.media3.common.util.Assertions.checkArgument(!overlapping);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // Two instances are equal when their lists hold equal segments in the same order.
        return this.segments.equals(((SlowMotionData) o).segments);
    }

    @Override
    public final int hashCode() {
        return this.segments.hashCode();
    }

    @Override
    public final String toString() {
        return "SlowMotion: segments=" + this.segments;
    }

    public static final class Segment {
        public final long endTimeMs;
        public final long startTimeMs;
        public final int speedDivisor;

        public Segment(long startTimeMs, long endTimeMs, int speedDivisor) {
            // A segment of zero length or with start after end is rejected with
            // IllegalArgumentException.
            androidx.media3.common.util.Assertions.checkArgument(startTimeMs < endTimeMs);
            this.startTimeMs = startTimeMs;
            this.endTimeMs = endTimeMs;
            this.speedDivisor = speedDivisor;
        }

        @Override
        public final boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            Segment segment = (Segment) o;
            return this.startTimeMs == segment.startTimeMs && this.endTimeMs == segment.endTimeMs && this.speedDivisor == segment.speedDivisor;
        }

        @Override
        public final int hashCode() {
            // Hashes the same three fields that equals compares, so equal segments get the same
            // hash.
            return Objects.hash(new Object[]{Long.valueOf(this.startTimeMs), Long.valueOf(this.endTimeMs), Integer.valueOf(this.speedDivisor)});
        }

        @Override
        public final String toString() {
            long start = this.startTimeMs;
            long end = this.endTimeMs;
            int divisor = this.speedDivisor;
            StringBuilder sb = new StringBuilder();
            String tag = androidx.media3.common.util.Util.DEVICE_DEBUG_INFO;
            Locale locale = Locale.US;
            sb.append("Segment: startTimeMs=");
            sb.append(start);
            sb.append(", endTimeMs=");
            sb.append(end);
            sb.append(", speedDivisor=");
            sb.append(divisor);
            // Example output: "Segment: startTimeMs=0, endTimeMs=100, speedDivisor=4".
            return sb.toString();
        }
    }
}

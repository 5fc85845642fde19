/*
 * Immutable pair of start and end times with value equality; UNSET uses -1 for both.
 */
package unnamed;

import java.util.Objects;

public final class TimeRange {
    public static final TimeRange UNSET = new TimeRange(-1L, -1L);
    public final long end;
    public final long start;

    public TimeRange(long start, long end) {
        this.start = start;
        this.end = end;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o == null) {
            return false;
        } else {
            Class otherClass = o.getClass();
            if (TimeRange.class != otherClass) {
                return false;
            } else {
                TimeRange other = (TimeRange) o;
                long start = this.start;
                // Equal only when both ends match; for example, (0, 5) equals (0, 5) but not (0,
                // 6).
                return start != other.start ? false : this.end == other.end;
            }
        }
    }

    @Override
    public final int hashCode() {
        // Objects.hash combines start and then end, so equal ranges always hash alike.
        Object[] values = new Object[]{this.start, this.end};
        return Objects.hash(values);
    }
}

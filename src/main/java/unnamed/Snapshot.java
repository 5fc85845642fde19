/*
 * Immutable record of a timestamp, an index, three flags, two coordinates and a count. All fields
 * are final and set only by the constructor, which does not validate them. Index and Flags are
 * small value holders grouped with it.
 */
package unnamed;

public final class Snapshot {
    public final long timestamp;
    public final Index index;
    public final Flags flags;
    public final double x;
    public final double y;
    public final int count;

    public Snapshot(long timestamp, Index index, Flags flags, double x, double y, int count) {
        this.timestamp = timestamp;
        this.index = index;
        this.flags = flags;
        this.x = x;
        this.y = y;
        this.count = count;
    }

    public static final class Index {
        public final int value;
        /**
         * Wraps a single int so the index is typed apart from the other numbers.
         */
        public Index(int value) { this.value = value; }
    }

    public static final class Flags {
        public final boolean enabled;
        public final boolean visible;
        public final boolean locked;
        /**
         * Three independent booleans, with no check between them.
         */
        public Flags(boolean enabled, boolean visible, boolean locked) {
            this.enabled = enabled;
            this.visible = visible;
            this.locked = locked;
        }
    }
}

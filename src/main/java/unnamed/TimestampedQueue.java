package unnamed;

import java.util.Arrays;

/**
 * Values ordered by timestamp, kept in circular arrays that grow when full.
 */
public final class TimestampedQueue<V> {

    /**
     * Arrays start at 10 slots and double when full.
     */
    public long[] timestamps = new long[capacity];
    public V[] values = (V[]) new Object[capacity];
    public int head;
    public int count;

    /**
     * Adds a value for the specified timestamp. Timestamps must be passed to this method in strictly increasing order.
     * If a value is passed with a timestamp less than or equal to a previously added value then the queue is cleared
     * before adding the new value at the new timestamp.
     */
    public final synchronized void add(long j, V v) {
        // A timestamp not above the newest one resets the queue, keeping timestamps strictly
        // increasing.
        if (count > 0) {
            int i2 = head;
            int i3 = count;
            // index of the newest value
            int i4 = ((i2 + i3) - 1) % values.length;
            if (j <= timestamps[i4]) {
                clear();
            }
        }

        // Grows before writing so the slot after the newest value is free.
        grow();
        // Example: head 8, count 1, length 10 writes at index 9; the next add wraps to 0.
        int i5 = (head + count) % values.length;
        timestamps[i5] = j;
        values[i5] = v;
        count += 1;
    }

    /**
     * Clears the queue.
     */
    public final synchronized void clear() {
        head = 0;
        count = 0;
        // Only values are nulled so they can be collected; stale timestamps are overwritten before
        // being read.
        Arrays.fill(values, null);
    }

    /**
     * Removes and returns the earliest value from the queue. Returns null if the queue is empty.
     */
    public final synchronized V poll() {
        if (count == 0) {
            return null;
        }

        return removeFirst();
    }

    /**
     * Removes all values with timestamps up to and including {@code timestamp}. Returns the last removed value,
     * or null if no values were removed.
     */
    public final synchronized V pollUntil(long timestamp) {
        return pollBefore(timestamp, true);
    }

    /**
     * Removes values whose timestamp is not after {@code timestamp}. Unless {@code pollUntil} is set, a later value
     * is also removed while it is closer to {@code timestamp} than the previously removed one.
     *
     * @return The last removed value, or null if no values were removed.
     */
    public final synchronized V pollBefore(long timestamp, boolean pollUntil) {
        V value = null;
        long firstTimestampDiff = Long.MAX_VALUE;

        while (count > 0) {
            long timestampDiff = timestamp - timestamps[head];
            // A value after the timestamp is taken only when it is closer than the last removed
            // one. Example: target 10, values at 8 and 11; 11 is removed because 1 < 2.
            if (timestampDiff < 0 && (pollUntil || -timestampDiff >= firstTimestampDiff)) {
                break;
            }
            value = removeFirst();
            firstTimestampDiff = timestampDiff;
        }

        return value;
    }

    /**
     * Returns the number of values in the queue.
     */
    public final synchronized int size() {
        return count;
    }

    /**
     * Caller must ensure the queue is not empty and hold the lock.
     */
    public final V removeFirst() {
        androidx.media3.common.util.Assertions.checkState(count > 0);
        V result = values[head];
        values[head] = null;
        head = (head + 1) % values.length;
        count--;
        return result;
    }

    /**
     * Copies into an array twice as large, oldest first, so head becomes 0 and the order is kept.
     */
    public final void grow() {
        int length = values.length;
        if (count < length) {
            return;
        }

        int newCapacity = length * 2;
        long[] newTimestamps = new long[newCapacity];
        Object[] newValues = new Object[newCapacity];
        // Example: length 10, head 7: slots 7 to 9 go to 0 to 2, then slots 0 to 6 go to 3 to 9.
        int beforeWrap = length - head;

        System.arraycopy(timestamps, head, newTimestamps, 0, beforeWrap);
        System.arraycopy(values, head, newValues, 0, beforeWrap);

        /* copy the part that wrapped around to the start */
        if (head > 0) {
            System.arraycopy(timestamps, 0, newTimestamps, beforeWrap, head);
            System.arraycopy(values, 0, newValues, beforeWrap, head);
        }

        timestamps = newTimestamps;
        values = (V[]) newValues;
        head = 0;
    }

    public TimestampedQueue() {
        super();
    }

    private static final int capacity = 10;
}

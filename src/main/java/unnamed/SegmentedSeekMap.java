/*
 * Seek map extending bf2 that keeps its own copies of the segment count, segment size,
 * partial-last-segment flag and duration. e converts an offset measured from the base b into a
 * time using the rate e, clamping at zero.
 */
package unnamed;

public final class SegmentedSeekMap extends bf2 implements c4b {
    public final long timeBaseUs;
    public final int segmentCount;
    public final int segmentSize;
    public final boolean lastSegmentPartial;
    public final long durationUs;

    /**
     * Every argument is also passed to bf2, whose fields b and e are what method e reads.
     */
    public SegmentedSeekMap(long durationUs, long timeBaseUs, int segmentCount, int segmentSize, boolean lastSegmentPartial, boolean isSeekable) {
        super(durationUs, timeBaseUs, segmentCount, segmentSize, lastSegmentPartial, isSeekable);
        this.timeBaseUs = timeBaseUs;
        this.segmentCount = segmentCount;
        this.segmentSize = segmentSize;
        this.lastSegmentPartial = lastSegmentPartial;
        if (durationUs == -1L) {
            durationUs = -1L;
        }
        this.durationUs = durationUs;
    }

    @Override
    public final long e(long timeUs) {
        // Inputs below b clamp to 0. For example, with b = 1000 and e = 128000, the input 17000
        // gives 16000 × 8000000 / 128000 = 1,000,000.
        long i = Math.max(0L, timeUs - this.b);
        long bitrate = this.e;
        return i * 8000000L / bitrate;
    }

    @Override
    public final int f() {
        return this.segmentCount;
    }

    @Override
    public final long c() {
        return this.durationUs;
    }
}

/*
 * Wraps a RenderCallbacks delegate, and every call goes straight through except onInput. Its seek
 * map is wrapped so that each seek point keeps its time but has its byte position moved by
 * offsetUs. Example: with an offset of 1000, a point at position 500 becomes 1500.
 */
package unnamed;

import androidx.media3.extractor.ForwardingSeekMap;
import androidx.media3.extractor.SeekPoint;
import androidx.media3.extractor.TrackOutput;

public final class TimeOffsetExtractor implements RenderCallbacks {
    public final long offsetUs;
    public final RenderCallbacks delegate;

    public TimeOffsetExtractor(long offsetUs, RenderCallbacks delegate) {
        this.offsetUs = offsetUs;
        this.delegate = delegate;
    }

    @Override
    public final void reset() {
        this.delegate.reset();
    }

    @Override
    public final TrackOutput createLayer(int id, int token) {
        return this.delegate.createLayer(id, token);
    }

    @Override
    public final void onInput(final SeekMap2 input) {
        // Seekability and duration come unchanged from the original map, which is read on each
        // call instead of being copied.
        SeekMap2 offsetSeekMap = new SeekMap2() {
            @Override
            public final boolean isSeekable() {
                return input.isSeekable();
            }

            @Override
            public final long getDurationUs() {
                return input.getDurationUs();
            }

            @Override
            public final SeekMap2.SeekPoints getSeekPoints(long timeUs) {
                SeekMap2.SeekPoints points = input.getSeekPoints(timeUs);
                SeekPoint first = points.first;
                long offset = TimeOffsetExtractor.this.offsetUs;
                SeekPoint second = points.second;
                // Both the first and the second point are moved by the same offset.
                return new SeekMap2.SeekPoints(new SeekPoint(first.timeUs, first.position + offset), new SeekPoint(second.timeUs, second.position + offset));
            }
        };
        this.delegate.onInput(offsetSeekMap);
    }
}

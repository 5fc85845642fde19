/*
 * Keeps a smoothed rate from pairs of timestamps. setRate fixes the allowed range to [0, 1/rate]
 * and resets, and it must run before update or reset because both read rateRange. Each update
 * takes the ratio of how far the second timestamp moved to how far the first moved since the last
 * call. It clamps that ratio to the range and blends it in at weight 0.2 against 0.8 for the
 * previous value.
 */
package unnamed;

import android.util.Range;

public final class RateSmoother
{
    public long dispatchFeedbackTimeUs;
    public long lastCodecFeedbackTimeUs;
    public Range<Double> rateRange;
    public double smoothedRate;
    
    public final void update(final long lastCodecFeedbackTimeUs, final long dispatchFeedbackTimeUs) {
        // Neither argument may be the unset marker that reset stores, or checkArgument throws.
        androidx.media3.common.util.Assertions.checkArgument(lastCodecFeedbackTimeUs != -9223372036854775807L);
        androidx.media3.common.util.Assertions.checkArgument(dispatchFeedbackTimeUs != -9223372036854775807L);
        double upper;
        // With no previous pair, or when the first timestamp hasn't moved, the range's upper bound
        // is used as the sample, which also avoids dividing by zero.
        if (this.dispatchFeedbackTimeUs != -9223372036854775807L && this.lastCodecFeedbackTimeUs != -9223372036854775807L && lastCodecFeedbackTimeUs != this.dispatchFeedbackTimeUs) {
            upper = (dispatchFeedbackTimeUs - this.lastCodecFeedbackTimeUs) / (double)(lastCodecFeedbackTimeUs - this.dispatchFeedbackTimeUs);
        }
        else {
            upper = this.rateRange.getUpper();
        }
        // After setRate(2), the range is [0, 0.5] and smoothedRate is 0.5. A pair going from
        // (1000, 1000) to (2000, 1250) gives 250/1000 = 0.25, so smoothedRate becomes 0.25 × 0.2 +
        // 0.5 × 0.8 = 0.45.
        this.smoothedRate = this.rateRange.clamp(Double.valueOf(upper)).doubleValue() * 0.20000000298023224 + this.smoothedRate * 0.800000011920929;
        // Stored crosswise: the first argument goes into dispatchFeedbackTimeUs and the second
        // into lastCodecFeedbackTimeUs, which are the fields the next ratio subtracts from.
        this.dispatchFeedbackTimeUs = lastCodecFeedbackTimeUs;
        this.lastCodecFeedbackTimeUs = dispatchFeedbackTimeUs;
    }
    
    public final void reset() {
        this.smoothedRate = this.rateRange.getUpper();
        // This value marks a timestamp as unset, so the next update falls back to the upper bound.
        this.dispatchFeedbackTimeUs = -9223372036854775807L;
        this.lastCodecFeedbackTimeUs = -9223372036854775807L;
    }
    
    public final void setRate(final float n) {
        androidx.media3.common.util.Assertions.checkArgument(n > 0.0f);
        // A rate of 2 gives the range [0, 0.5]; a rate of 0 or less is rejected before the
        // division.
        this.rateRange = new Range<Double>(0.0, 1.0 / n);
        this.reset();
    }
}

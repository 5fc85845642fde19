/*
 * Writes each group of timed cues as one encoded sample. The cues are encoded, copied into the
 * track output through the writer's scratch buffer, and then committed with a computed sample
 * time.
 */
package unnamed;

import androidx.media3.extractor.text.CueEncoder;

public final class SampleMetadataConsumer implements ValueConsumer {
    public final CueSampleWriter sampleWriter;
    public final long baseTimeUs;
    public final int flags;

    public SampleMetadataConsumer(CueSampleWriter sampleWriter, long baseTimeUs, int flags) {
        this.sampleWriter = sampleWriter;
        this.baseTimeUs = baseTimeUs;
        this.flags = flags;
    }

    @Override
    public final void accept(Object obj) {
        TimedCues timedCues = (TimedCues) obj;
        byte[] encoded = CueEncoder.encode(timedCues.cues, timedCues.durationUs);
        CueSampleWriter writer = sampleWriter;
        ParsableBytes scratch = writer.scratch;
        // Resetting the scratch buffer to the encoded array lets the output read exactly that many
        // bytes.
        scratch.reset(encoded.length, encoded);
        writer.output.sampleData(encoded.length, scratch);
        long startTimeUs = timedCues.startTimeUs;
        TrackFormat format = writer.format;
        long timeUs = this.baseTimeUs;
        // -9223372036854775807L marks an unset start time
        if (startTimeUs == -9223372036854775807L) {
            // In this case the timestamp is baseTimeUs alone, and the format must carry no
            // subsample offset.
            androidx.media3.common.util.Assertions.checkState(format.subsampleOffsetUs == Long.MAX_VALUE);
        } else {
            long offset = format.subsampleOffsetUs;
            // With no offset, the start time is added to the base (1,000,000 + 500,000 =
            // 1,500,000); with an offset, the base is dropped (500,000 + 2,000,000 = 2,500,000).
            if (offset == Long.MAX_VALUE) {
                timeUs += startTimeUs;
            } else {
                timeUs = startTimeUs + offset;
            }
        }
        // Bit 1 marks the sample as a key frame; the size matches the bytes just written, at
        // offset 0 and with no crypto data.
        writer.output.sampleMetadata(timeUs, this.flags | 1, encoded.length, 0, null);
    }
}

/*
 * Base state for an Ogg stream reader that subclasses drive through readHeader and readPayload. It
 * shares a page reader, parsed setup data, a state code, timestamp and position bookkeeping, the
 * track output and a seeker. reset offers two depths: a full reset also discards setup data and
 * the packet start position, while a partial one keeps them. Both clear the pending seek position
 * and the timestamp offset.
 */
package unnamed;

import androidx.media3.common.Format;
import androidx.media3.common.ParserException;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.extractor.TrackOutput;

public abstract class StreamReader {

    public static final class SetupData {
        public Format format;
        public OggHeaders.CommentHeader commentHeader;
    }

    public static final class UnseekableSeekMap implements Seeker {

        @Override
        public final SeekMap2 getSeekMap() {
            // The seek map is built with the -9223372036854775807 sentinel as its argument.
            return new SeekMap2.ConstantBitrateSeekMap(-9223372036854775807L);
        }

        @Override
        public final long read(ExtractorInput2 input) {
            // read reports -1 for every input, and seekTo ignores its argument.
            return -1L;
        }

        @Override
        public final void seekTo(long timeUs) {
            // Do nothing.
        }

    }

    public final OggPageReader oggPacket = new OggPageReader();

    public SetupData setupData = new SetupData();

    public int state;

    public long timestampOffset;
    public long pendingSeekPosition;
    public long packetStartPosition;
    public boolean seekInProgress;
    public long lastTimestampUs;
    public boolean setupHeaderRead;
    public int bytesRemaining;
    public TrackOutput trackOutput;

    public RenderCallbacks extractorOutput;

    public Seeker seekMap;

    public abstract long readHeader(ParsableByteArray packet);

    public abstract boolean readPayload(ParsableByteArray packet, long timeUs, SetupData setup)
            throws ParserException;

    public void setTimestampOffset(long timestampOffset) {
        this.timestampOffset = timestampOffset;
    }

    public void reset(boolean resetSetupDataAndState) {
        if (resetSetupDataAndState) {
            setupData = new SetupData();
            packetStartPosition = 0;
            state = 0;
        } else {
            state = 1;
        }
        pendingSeekPosition = -1;
        timestampOffset = 0;
    }

}

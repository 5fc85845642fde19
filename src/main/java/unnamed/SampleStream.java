/*
 * Contract for a stream that a consumer polls for readiness, reads decoder input samples from or
 * skips through, and asks to rethrow any error.
 */
package unnamed;

import androidx.media3.decoder.DecoderInputBuffer;
import androidx.media3.exoplayer.FormatHolder;

public interface SampleStream {
    boolean isReady();

    void maybeThrowError();

    int readData(FormatHolder formatHolder, DecoderInputBuffer decoderInputBuffer, int flags);

    int skipData(long position);
}

/*
 * Picks one of two extractors once, at construction, from bit 0 of the flags, and forwards
 * reading, seeking, init and release to it.
 */
package unnamed;

import androidx.media3.extractor.DefaultExtractorInput;
import androidx.media3.extractor.Extractor;

import java.io.EOFException;
import java.io.IOException;

public final class SwitchingExtractor implements Extractor {
    public final Extractor delegate;
    public final boolean useHeif;

    public SwitchingExtractor(int i) {
        boolean z = true;
        // Example: flags 1 or 3 select the HEIF extractor, 0 or 2 the default one.
        if ((i & 1) == 0) {
            z = false;
        }
        this.useHeif = z;
        if (z) {
            this.delegate = new FixedHeaderExtractor(-1, -1, "image/heif");
        } else {
            this.delegate = new DefaultExtractor();
        }
    }

    @Override
    public final int read(ExtractorInput2 extractorInput2, ReadOptions readOptions) throws IOException {
        return this.delegate.read(extractorInput2, readOptions);
    }

    @Override
    public final boolean sniff(ExtractorInput2 extractorInput2) throws EOFException {
        // In HEIF mode sniffing skips the delegate and uses HeifUtil, which needs a
        // DefaultExtractorInput; any other input type fails the cast.
        if (this.useHeif) {
            return HeifUtil.sniffHeif((DefaultExtractorInput) extractorInput2, false);
        }
        return this.delegate.sniff(extractorInput2);
    }

    @Override
    public final void seek(long j, long j2) {
        this.delegate.seek(j, j2);
    }

    @Override
    public final void init(TrackContext trackContext) {
        this.delegate.init(trackContext);
    }

    @Override
    public final void release() {
        this.delegate.release();
    }
}

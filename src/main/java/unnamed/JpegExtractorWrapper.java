/*
 * Media extractor that picks a JPEG-reading delegate once, in the constructor, and forwards every
 * Extractor call to it unchanged. The wrapper keeps no state of its own and adds no checks. Call
 * order and error behavior therefore follow the delegate's rules for the usual extractor sequence:
 * sniff, init, read, seek, release.
 */
package unnamed;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.PositionHolder;
import androidx.media3.extractor.SingleSampleExtractor;

import java.io.EOFException;
import java.io.IOException;

public final class JpegExtractorWrapper implements Extractor {
    public final Extractor delegate;

    public JpegExtractorWrapper(int flags) {
        // Bit 1 of flags selects a single-sample extractor with MIME type image/jpeg. Without that
        // bit, the full JPEG extractor is used. The choice is fixed for the object's lifetime.
        if ((flags & 1) != 0) {
            this.delegate = new SingleSampleExtractor(65496, 2, "image/jpeg");
        } else {
            this.delegate = new androidx.media3.extractor.jpeg.JpegExtractor();
        }
    }

    @Override
    public final int read(ExtractorInput input, PositionHolder positionHolder) throws IOException {
        return this.delegate.read(input, positionHolder);
    }

    @Override
    public final boolean sniff(ExtractorInput input) throws IOException {
        return this.delegate.sniff(input);
    }

    @Override
    public final void seek(long position, long timeUs) {
        this.delegate.seek(position, timeUs);
    }

    @Override
    public final void init(ExtractorOutput output) {
        this.delegate.init(output);
    }

    @Override
    public final void release() {
        this.delegate.release();
    }
}

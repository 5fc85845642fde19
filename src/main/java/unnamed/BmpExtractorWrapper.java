/*
 * A media extractor for BMP images that forwards sniffing, init, reading and seeking to a
 * single-sample extractor whose one sample is typed image/bmp.
 */
package unnamed;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.PositionHolder;
import androidx.media3.extractor.SingleSampleExtractor;

import java.io.IOException;

public final class BmpExtractorWrapper implements Extractor {
  public final SingleSampleExtractor bmpExtractor = new SingleSampleExtractor(16973, 2, "image/bmp");

  @Override
  public final int read(ExtractorInput input, PositionHolder output) throws IOException {
    return bmpExtractor.read(input, output);
  }

  @Override
  public final boolean sniff(ExtractorInput input) throws IOException {
    return bmpExtractor.sniff(input);
  }

  @Override
  public final void seek(long j, long j2) {
    // The seek position and time are passed to the delegate unchanged.
    bmpExtractor.seek(j, j2);
  }

  @Override
  public final void init(ExtractorOutput sink) {
    bmpExtractor.init(sink);
  }

  /**
   * release does nothing; the delegate is left as it is.
   */
  @Override
  public final void release() {

  }
}

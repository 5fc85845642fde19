/*
 * Passes a whole input stream through as one sample on one track. sniff checks that the first two
 * bytes, read as a big-endian unsigned short, equal the expected payload type. init creates the
 * track, publishes a format whose MIME types come from srcId and sets state 1. read then copies
 * the input in chunks of up to 1024 bytes until it ends, and commits everything as a single sample
 * at time zero.
 */
package unnamed;

import androidx.media3.common.util.ParsableByteArray;

import androidx.media3.common.Format;
import androidx.media3.common.MimeTypes;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.SeekMap;
import androidx.media3.extractor.TrackOutput;

import java.io.IOException;

public final class FixedHeaderExtractor implements Extractor {
  /**
   * Bytes appended to the current sample so far. When input ends it becomes the sample size, then
   * goes back to zero.
   */
  public int bytesWritten;
  public TrackOutput output;
  public RenderCallbacks extractorOutput;
  public final int payloadSize;
  public final int payloadType;
  public final String srcId;
  /**
   * 0 until init, 1 while copying, 2 after the sample is committed. read handles only states 1 and
   * 2.
   */
  public int state;

  public FixedHeaderExtractor(int i, int i2, String str) {
    this.payloadType = i;
    this.payloadSize = i2;
    this.srcId = str;
  }

  @Override
  public final int read(ExtractorInput2 extractorInput2, ReadOptions seekPosition) throws IOException {
    int i = this.state;
    if (i == 1) {
      TrackOutput trackOutput = this.output;
      int c = trackOutput.sampleData(extractorInput2, 1024, true);
      // For example, 2500 bytes arrive as 1024, 1024 and 452, then -1 marks end of input and the
      // committed sample size is 2500.
      if (c != -1) {
        this.bytesWritten += c;
        return 0;
      }
      this.state = 2;
      // Sample at time 0 with flag 1 and offset 0, so it ends at the last byte written.
      this.output.sampleMetadata(0L, 1, this.bytesWritten, 0, null);
      this.bytesWritten = 0;
      return 0;
    } else if (i != 2) {
      StateGuard.unexpectedState();
      return 0;
    } else {
      // -1 is the end-of-input result, while every 0 returned above asks the caller to call read
      // again.
      return -1;
    }
  }

  @Override
  public final boolean sniff(ExtractorInput2 extractorInput2) throws IOException {
    int i = this.payloadSize;
    int i2 = this.payloadType;
    boolean z = true;
    // A size or type of -1 means unset, and the check is then given false.
    if (i == -1 || i2 == -1) {
      z = false;
    }
    Preconditions3.check(z);
    ParsableByteArray byteCursorData = new ParsableByteArray(i);
    ((ExtractorInput) extractorInput2).peekFully(byteCursorData.getData(), 0, i, false);
    // Only the first two peeked bytes are compared; peeking leaves the read position unchanged for
    // read.
    return byteCursorData.readUnsignedShort() == i2;
  }

  @Override
  public final void seek(long j, long j2) {
    // A seek to 0, or any seek while copying, drops the partial count and restarts; after the
    // sample is committed, other positions leave state 2.
    if (j == 0 || this.state == 1) {
      this.state = 1;
      this.bytesWritten = 0;
    }
  }

  @Override
  public final void release() {
  }

  @Override
  public final void init(RenderCallbacks extractorOutput) {
    this.extractorOutput = extractorOutput;
    this.output = extractorOutput.createLayer(1024, 4);
    Format.MediaFormatBuilder mediaFormatBuilder = new Format.MediaFormatBuilder();
    mediaFormatBuilder.containerMimeType = MimeTypes.normalize(this.srcId);
    mediaFormatBuilder.sampleMimeType = MimeTypes.normalize(this.srcId);
    MiscHelpers2.submitWrapped(mediaFormatBuilder, this.output);
    this.extractorOutput.reset();
    this.extractorOutput.onInput(new SeekMap());
    this.state = 1;
  }
}

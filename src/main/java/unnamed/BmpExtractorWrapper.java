package unnamed;

public final class BmpExtractorWrapper implements MediaContainerExtractor {
  /**
   * Delegates every call except release, which does nothing.
   */
  public final SignatureSampleExtractor bmpExtractor = new SignatureSampleExtractor(16973, 2, "image/bmp");

  @Override
  public final int read(ExtractorSource input, SeekPosition output) {
    return bmpExtractor.read(input, output);
  }

  @Override
  public final boolean sniff(ExtractorSource input) {
    return bmpExtractor.sniff(input);
  }

  @Override
  public final void seek(long j, long j2) {
    bmpExtractor.seek(j, j2);
  }

  @Override
  public final void init(ExtractorSink sink) {
    bmpExtractor.init(sink);
  }

  @Override
  public final void release() {

  }
}

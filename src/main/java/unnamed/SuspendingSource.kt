/*
 * Decodes a source as an animated image inside a coroutine; runInterruptible lets cancellation
 * interrupt the blocking decode.
 */
package unnamed

class SuspendingSource(
  val source: SourceHandle,
  val context: DecodeOptions,
) : ResultProvider {

  override suspend fun provideResult(): Result {
    return runInterruptible { AnimatedDecoding.decode(source, context) }
  }

  class Factory : ResultProvider.Factory {
    override fun create(source: FetchResult, case: DecodeOptions): ResultProvider? {
      // Compares the first bytes against both GIF header signatures; any other input returns null.
      val isGif = source.handle.source().run {
        rangeEquals(0L, ImageHeaders.GIF_HEADER_87A) ||
          rangeEquals(0L, ImageHeaders.GIF_HEADER_89A)
      }
      if (!isGif) return null
      return SuspendingSource(source.handle, case)
    }
  }
}

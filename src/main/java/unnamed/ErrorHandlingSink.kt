/*
 * Forwards to a delegate sink, reporting any IOException to onError instead of throwing and
 * marking the sink failed; after that, writes discard their bytes and flush does nothing.
 */
package unnamed

import java.io.IOException
import okio.Buffer
import okio.ForwardingSink
import okio.Sink

class ErrorHandlingSink(
  delegate: Sink,
  val onError: (IOException) -> Unit
) : ForwardingSink(delegate) {

  var failed = false

  override fun write(source: Buffer, byteCount: Long) {
    if (failed) {
      // Consumes the bytes so callers see them as written.
      source.skip(byteCount)
      return
    }
    try {
      super.write(source, byteCount)
    } catch (e: IOException) {
      failed = true
      onError(e)
    }
  }

  override fun close() {
    try {
      super.close()
    } catch (e: IOException) {
      failed = true
      onError(e)
    }
  }

  override fun flush() {
    if (failed) return
    try {
      super.flush()
    } catch (e: IOException) {
      failed = true
      onError(e)
    }
  }

}

package unnamed

import java.nio.ByteBuffer

/** A [BinarySource.Base] that holds a [ByteBuffer]. */
class ByteBufferSource(
  val buffer: ByteBuffer
) : BinarySource.Base()

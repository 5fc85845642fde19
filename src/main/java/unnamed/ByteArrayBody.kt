package unnamed

import okhttp3.MediaType

/**
 * A request body held in memory: the first [byteCount] bytes of [content].
 */
class ByteArrayBody(val contentType: MediaType?, val content: ByteArray, val byteCount: Int)

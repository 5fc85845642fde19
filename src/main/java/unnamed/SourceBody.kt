package unnamed

import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.BufferedSource

/**
 * A [ResponseBody] that takes a pre-built instance of a [BufferedSource].
 */
class SourceBody(private val contentType: MediaType, private val contentLength: Long, private val bufferedSource: BufferedSource) : ResponseBody() {
    /**
     * Each getter returns the value given at construction.
     */
    override fun contentType() = contentType

    override fun contentLength() = contentLength

    /**
     * Every call returns the same source instance.
     */
    override fun source() = bufferedSource
}

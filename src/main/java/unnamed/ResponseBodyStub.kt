/*
 * A ResponseBody that reports a content type and length but holds no bytes. source() wraps this
 * object itself as an okio Source, so any read throws IllegalStateException. close does nothing
 * and there is no timeout.
 */
package unnamed

import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.Source
import okio.Timeout
import okio.buffer

/** A body that keeps only the content type and length of a stripped response; reading it fails. */
class ResponseBodyStub(
    private val mediaType: MediaType?,
    private val contentLength: Long,
) : ResponseBody(), Source {
    override fun contentType(): MediaType? = mediaType

    override fun contentLength(): Long = contentLength

    override fun source(): BufferedSource = buffer()

    override fun read(sink: Buffer, byteCount: Long): Long =
        throw IllegalStateException("Unreadable ResponseBody: the body of this response was stripped")

    override fun timeout(): Timeout = Timeout.NONE

    override fun close() {}
}

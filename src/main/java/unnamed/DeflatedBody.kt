/*
 * Sends a ByteArrayBody's bytes compressed on the fly through a Deflater with default settings,
 * which writes zlib-format output, while keeping the wrapped body's content type.
 */
package unnamed

import java.util.zip.Deflater
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink
import okio.DeflaterSink

class DeflatedBody(
    val body: ByteArrayBody
) : RequestBody() {
    override fun contentType(): MediaType? {
        return this.body.contentType
    }

    /**
     * The compressed size is known only after writing, so -1 marks the length as unknown and
     * OkHttp sends the body chunked.
     */
    override fun contentLength(): Long {
        return -1L
    }

    override fun writeTo(sink: BufferedSink) {
        val deflaterSink = DeflaterSink(sink, Deflater())
        val bufferedSink = BufferingSink(deflaterSink)

        try {
            val body = this.body
            val content = body.content
            bufferedSink.writeBytes(body.byteCount, content)
        } catch (e: Throwable) {
            try {
                throw e
            } finally {
                Closeables.closeFinally(bufferedSink, e)
            }
        }
        bufferedSink.close()
    }
}

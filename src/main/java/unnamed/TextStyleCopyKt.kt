/*
 * Copies a response, replacing its body with a stub of the same content type and length.
 */
package unnamed

import okhttp3.Response

internal fun Response.copyWithStyle(): Response =
    newBuilder().apply {
        val source = this@copyWithStyle.body!!
        body(ResponseBodyStub(source.contentType(), source.contentLength()))
    }.build()

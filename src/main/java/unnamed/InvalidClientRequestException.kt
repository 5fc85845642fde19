/*
 * Exception built from an HTTP response and its already-read body text; its message names the
 * request method, URL, status and body.
 */
package unnamed

import io.ktor.client.statement.HttpResponse

class InvalidClientRequestException(
    response: HttpResponse,
    cachedResponseText: String,
) : BadResponseException(response, cachedResponseText) {

    override val message: String? =
        "Client request(${response.call.request.method.value} ${response.call.request.url}) invalid: ${response.status}. Text: \"$cachedResponseText\""
}

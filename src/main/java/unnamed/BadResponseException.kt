package unnamed

import io.ktor.client.statement.HttpResponse

/**
 * Exception carrying a bad [HttpResponse] and its response text.
 */
open class BadResponseException(response: HttpResponse, cachedResponseText: String) :
    IllegalStateException("Bad response: $response. Text: \"$cachedResponseText\"")

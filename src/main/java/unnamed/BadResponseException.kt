package unnamed

/**
 * Exception carrying a bad [Response] and its response text.
 */
open class BadResponseException(response: Response, cachedResponseText: String) :
    IllegalStateException("Bad response: $response. Text: \"$cachedResponseText\"")

/*
 * Declares a request contract that combines a Ktor HTTP message with a coroutine scope and adds
 * the request's attributes, method and URL.
 */
package unnamed

import io.ktor.http.HttpMessage as Message
import io.ktor.http.HttpMethod as RequestMethod
import io.ktor.http.Url as RequestUrl
import io.ktor.util.Attributes as RequestAttributes
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope as Marker

interface HttpRequest : Message, Marker {
    override val coroutineContext: CoroutineContext
    val attributes: RequestAttributes
    val method: RequestMethod
    val url: RequestUrl
}

package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * A request carrying its coroutine context, attributes, method and URL.
 */
interface HttpRequest : Message, Marker {
    override val coroutineContext: CoroutineContext
    val attributes: RequestAttributes
    val method: RequestMethod
    val url: RequestUrl
}

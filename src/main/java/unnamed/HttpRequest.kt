package unnamed

/**
 * A request carrying its coroutine context, attributes, method and URL.
 */
interface HttpRequest : Message, Marker {
    override val coroutineContext: Continuation3
    val attributes: RequestAttributes
    val method: RequestMethod
    val url: RequestUrl
}

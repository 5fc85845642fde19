/*
 * Presents request data to the client as a fixed view: method, URL, body and attributes are taken
 * from the RequestData once at construction, while the coroutine context is read from the owning
 * ClientCall on each call.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

class RequestWrapper(
    @JvmField val client: ClientCall,
    data: RequestData
) : ClientRequest {
    @JvmField val method: RequestMethod
    @JvmField val url: RequestUrl
    @JvmField val body: RequestBody
    @JvmField val attributes: AttributeMap

    /**
     * Later reassignments of data's fields are not seen by this wrapper.
     */
    init {
        method = data.method
        url = data.url
        body = data.body
        attributes = data.attributes
    }

    /**
     * The stored RequestBody is returned as a MessageBody.
     */
    override fun getBody(): MessageBody {
        return body
    }

    public override fun getAttributes(): AttributeMap {
        return attributes
    }

    public override fun getCoroutineContext(): CoroutineContext {
        return client.getCoroutineContext()
    }

    public override fun getMethod(): RequestMethod {
        return method
    }

    public override fun getUrl(): RequestUrl {
        return url
    }
}

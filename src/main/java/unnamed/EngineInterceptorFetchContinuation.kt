/*
 * Holds the suspended state of an interceptor fetch. Its fields carry request, components,
 * fetcher, index and label across a suspension. invokeSuspend saves the resumed result and calls
 * interceptor.fetch again with null arguments, passing itself so fetch reads its state from these
 * fields.
 */
package unnamed

internal class EngineInterceptorFetchContinuation(
    @JvmField val interceptor: DomReceiver,
    completion: ContinuationImpl
) : ContinuationImpl(completion) {
    @JvmField var components: Components? = null
    @JvmField var request: ImageRequest? = null
    @JvmField var data: Any? = null
    @JvmField var options: RequestOptions? = null
    @JvmField var listener: RequestListener? = null
    @JvmField var fetcher: Fetcher? = null
    @JvmField var index: Int = 0
    @JvmField var result: Any? = null
    @JvmField var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Marks the call as a resumption of the suspended fetch
        label = label or Int.MIN_VALUE
        return interceptor.fetch(null, null, null, null, null, this)
    }
}

/*
 * This deferred call backs its deferred, its handle and its value with one lazily built result
 * object. All reads of the value go through that object's call().
 */
package unnamed

open class DeferredCall2<V> : DeferredCallImpl<V>, DeferredValue<V> {

    @JvmField
    val lazyResult: Lazy<DeferredCallResult<V>> = lazy(LazyThreadSafetyMode.PUBLICATION) {
        DeferredCallResult(this)
    }

    init {
        lazy(LazyThreadSafetyMode.PUBLICATION, DeferredValueInitializer(this))
    }

    constructor(callSite: CallSite, callableId: String, name: String, receiver: Any?): super(callSite, callableId, name, null, receiver)

    constructor(callSite: CallSite, callId: CallDescriptor) : super(callSite, callId)

    override val deferred: DeferredCallImpl.Result<V>
        get() = lazyResult.value

    override fun get(): V {
        return lazyResult.value.call()
    }

    override fun invoke(): V {
        return get()
    }

    override fun asHandle(): DeferredValue.Handle<V> {
        return lazyResult.value
    }

    /**
     * This result object also serves as the handle. Its invoke goes back to target.get(), which
     * reaches the value through call() on the same lazy result.
     */
    class DeferredCallResult<R>(@JvmField val target: DeferredCall2<R>) : DeferredCallImpl.Result<R>(), DeferredValue.Handle<R> {

        override fun getOwner(): DeferredCallImpl<R> = target

        override fun getDeferred(): DeferredMember<R> = target

        override fun invoke(): R = target.get()

    }

}

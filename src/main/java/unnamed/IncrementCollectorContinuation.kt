/*
 * Continuation frame for DataStoreImpl.incrementCollector. It keeps that function's collector and
 * lock across suspension, and on resume it stores the result and calls the function again with
 * this frame.
 */
package unnamed

class IncrementCollectorContinuation(
    val store: DataStoreImpl<Any?>,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {

    var collectorRef: DataStoreImpl<*>? = null
    var lock: ConsumeLock? = null

    var result: Any? = null
    var resultFlags: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Marks the continuation as resumed before re-entering the suspend function.
        resultFlags = resultFlags or Int.MIN_VALUE
        return DataStoreImpl.incrementCollector(store, this)
    }
}

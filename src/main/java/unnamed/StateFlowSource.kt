/*
 * Flow contract exposing a StateHolder along with suspending collect and state-emit operations.
 */
package unnamed

interface StateFlowSource<T> : BaseFlow {
    val state: StateHolder

    suspend fun collectValue(receiver: DataStoreWriteContinuation): Any

    suspend fun emitState(state: ReadDataCoroutine): Any?
}

/*
 * Wraps a one-slot event flow that drops the oldest event on overflow; fetch emits through the
 * suspending path, while canHandle uses tryEmit and returns its result.
 */
package unnamed

class DropOldestChannel : SyncSource {
    val channel: EventFlow = EventFlows.create(1, OverflowPolicy.DROP_OLDEST)
    override suspend fun fetch(event: SyncEvent) {
        channel.emit(event)
    }
    override fun getStatus(): EventFlow = channel
    override fun canHandle(event: SyncEvent): Boolean = channel.tryEmit(event)
}

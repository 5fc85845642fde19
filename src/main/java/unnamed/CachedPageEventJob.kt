package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.withIndex

/**
 * Collects [flow] with indices and hands every indexed event to the [PageEventCache].
 */
class CachedPageEventJob<T : Any>(
    private val flow: Flow<PagingData<T>>,
    private val cache: PageEventCache<T>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // withIndex numbers events from 0 in collection order, so the cache receives each event
        // with its position.
        flow.withIndex().collect(PageEventCollector(cache))
    }

    class PageEventCollector<T : Any>(
        private val cache: PageEventCache<T>,
    ) : FlowCollector<IndexedValue<PagingData<T>>> {

        /**
         * Emits the event to the shared flow first, then passes it on to the cache's second consumer.
         */
        override suspend fun emit(value: IndexedValue<PagingData<T>>) {
            // Both emits are sequential suspending calls, so scopeManager only sees a value after
            // companion's emit has returned.
            cache.companion.emit(value)
            cache.scopeManager.emit(value)
        }
    }
}

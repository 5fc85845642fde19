/*
 * Cold Flow that emits the list's elements in order on every collection. The list is kept by
 * reference, so later changes to it show up in later collections.
 */
package unnamed

import kotlinx.coroutines.flow.Flow as DataStream
import kotlinx.coroutines.flow.FlowCollector as DataCollector

class IterableFlow<T>(list: ArrayList<T>) : DataStream<T> {
    val iterable: Iterable<T> = list

    override suspend fun collect(collector: DataCollector<T>) {
        for (item in iterable)
            collector.emit(item)
    }
}

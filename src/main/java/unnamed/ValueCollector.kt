/*
 * Stores one emitted value in holder, then throws CollectionAborted to stop collecting.
 */
package unnamed

class ValueCollector(val holder: LoadState) : ValueSink<Any?> {
    override suspend fun emit(value: Any?) {
        holder.value = value
        throw CollectionAborted(this)
    }
}

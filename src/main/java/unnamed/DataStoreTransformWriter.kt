package unnamed

import androidx.datastore.core.DataStoreImpl
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

class DataStoreTransformWriter(
    private val dataStore: DataStoreImpl<Any?>,
    private val scope: CoroutineContext,
    private val transform: suspend (Any?) -> Any?,
) {
    suspend fun transformAndWrite(): Any? {
        val slot = dataStore.f(true)
        val updatedListItem = withContext(scope) {
            transform(slot.b)
        }
        // The stored hash is compared with the current one; a change means the transform changed
        // the stored value in place, so nothing is written and an exception is thrown.
        val result = if (slot.b.hashCode() != slot.c) {
            Logger.main.error("Data in DataStore was mutated but DataStore is only compatible with Immutable types.")
            throw IllegalStateException("Data in DataStore was mutated but DataStore is only compatible with Immutable types.")
        } else {
            // Nothing is written when the transform returns an equal value, and that value is
            // still returned.
            if (slot.b != updatedListItem) {
                dataStore.j(updatedListItem, true)
            }
            updatedListItem
        }
        return result
    }
}

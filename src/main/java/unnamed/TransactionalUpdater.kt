/*
 * Lets init tasks change shared data under a mutex until the initialized flag is set, after which
 * every emit fails.
 */
package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.sync.Mutex

internal class TransactionalUpdater2<T>(
    private val lock: Mutex,
    private val initialized: Ref.BooleanRef,
    private val data: Ref.ObjectRef<T>,
    private val store: DataStoreStorage<T>,
) : DataEmitter2<T> {
    override suspend fun emit(transform: TransformFunction<T>): T {
        lock.lock()
        try {
            // Calls are not permitted after initialization is marked complete.
            check(!initialized.element) {
                "InitializerApi.updateData should not be called after initialization is complete."
            }
            val newData = transform(data.element)
            // Writes only when the result differs by equals; a transform that returns an equal
            // value skips the store write.
            if (newData != data.element) {
                store.writeData(newData, false)
                data.element = newData
            }
            return data.element
        } finally {
            // Released in finally, so a failed check or a throwing transform still frees the
            // mutex.
            lock.unlock(null)
        }
    }
}

package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.sync.Mutex

internal class InitDataCoroutine2<T>(
    private val store: DataStoreStorage<T>,
    private val initTask: DataStoreStorage<T>.InitDataStore,
) {
    suspend fun run(): StoreData<T> {
        val lock = Mutex()
        val initialized = Ref.BooleanRef()
        val data = Ref.ObjectRef<T>()
        // Initializers transform the currently stored value, not an empty one.
        val currentValue = store.readData(true).value
        data.element = currentValue

        // Lets the init tasks update the data under the lock until initialization is marked complete.
        val updater = TransactionalUpdater2(lock, initialized, data, store)

        // Run the init tasks against the updater.
        initTask.initializers?.forEach {
            it(updater)
        }
        // Drop the init tasks once they have run.
        initTask.initializers = null

        // Setting the flag under the updater's lock waits for any emit in progress; later emit
        // calls then fail their check.
        lock.lock()
        try {
            initialized.element = true
        } finally {
            lock.unlock(null)
        }

        val newData = data.element
        // Null data hashes to 0.
        val newHash = newData?.hashCode() ?: 0
        // The version is read after all initializer writes have finished.
        val newVersion = store.readLock().awaitRead()
        return StoreData(newHash, newVersion, newData)
    }
}

/*
 * Reads the storage's new value and wraps it with its hash code (0 when null) and a version:
 * defaultValue without error, otherwise the lock's read version.
 */
package unnamed

class DataStoreCorruptionContinuation(
    private val storage: DataStoreStorage<Any>,
    private val defaultValue: Int,
) {
    suspend operator fun invoke(hasError: Boolean): VersionedData<Any?> {
        val data = storage.readNewValue()
        val newState = if (!hasError) {
            defaultValue
        } else {
            storage.versionLock().readVersion()
        }
        return VersionedData(data?.hashCode() ?: 0, newState, data)
    }
}

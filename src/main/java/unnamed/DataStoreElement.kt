package unnamed

import androidx.datastore.core.DataStore
import kotlin.coroutines.CoroutineContext

/**
 * CoroutineContext element that represents a DataStore instance. This is used for detecting
 * reentrancy - i.e., a data transform function directly calling `updateData` on either the
 * same or another DataStore instance.
 */
class DataStoreElement(
    val parent: DataStoreElement?,
    val dataStore: DataStore<*>
) : CoroutineContext.Element {

    /**
     * Every DataStoreElement uses the same key, so a newer one replaces the older one in a
     * context; parent keeps the chain.
     */
    override val key: CoroutineContext.Key<*>
        get() = DataStoreElement

    /**
     * Walks up the parent elements to find if this DataStore instance's updateData has been called
     */
    fun updateData(k: DataStore<*>) {
        // Compared by reference, so another instance is allowed and the walk continues to the
        // root.
        if (dataStore === k) {
            error(
                "Calling updateData inside updateData on the same DataStore instance is not supported" +
                    "\nsince updates made in the parent updateData call will not be visible to the nested" +
                    "\nupdateData call. See https://issuetracker.google.com/issues/241760537 for details."
            )
        } else {
            // Cascade up
            parent?.updateData(k)
        }
    }

    companion object : CoroutineContext.Key<DataStoreElement>
}

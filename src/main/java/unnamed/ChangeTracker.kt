package unnamed

import java.util.LinkedHashMap

interface ChangeTracker {
    /**
     * LinkedHashMap keeps the changed items in insertion order.
     */
    fun getAddedItems(): LinkedHashMap<*, *>

    fun getUpdatedItems(): LinkedHashMap<*, *>

    fun getRemovedItems(): LinkedHashMap<*, *>

    fun hasPendingChanges(): Boolean

    fun clearChanges()

    fun getSnapshotId(): String
}

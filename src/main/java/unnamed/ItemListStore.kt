package unnamed

/**
 * Saves and loads the items stored for a source URL.
 */
interface ItemListStore {
    fun saveItems(sourceURL: SourceUrl, items: List<StoredItem>)

    fun loadItems(sourceURL: SourceUrl): List<StoredItem>?

    companion object {
        // Exposed to Java as a static field of the interface.
        @JvmField
        val defaultImpl = ErrorCollector()
    }
}

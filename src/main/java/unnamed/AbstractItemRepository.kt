/*
 * Base item provider that exposes items through a lazily built ItemState cache; subclasses supply
 * the source items, a default item and an empty state, and may override the fetch, removal and
 * filter hooks.
 */
package unnamed

abstract class AbstractItemRepository(
        scope: NodeFactory2
) : ItemProvider() {
    val itemsCache: LazyValue<ItemState> = scope.create(ResultSupplier(this, 0), CachePostProcessor(this, 0))

    abstract val sourceItems: Collection<AbstractDescriptor>

    abstract val defaultItem: AbstractDescriptor

    open fun fetchItems(login: Boolean): Collection<AbstractDescriptor> = emptyList()

    open fun onItemRemoved(item: AbstractDescriptor) {}

    open fun filterItems(items: List<AbstractDescriptor>) = items

    abstract val emptyState: EmptyState

    /**
     * Reads through the cache on every access and returns its visibleItems, not sourceItems.
     */
    final override val items: List<AbstractDescriptor> get() = itemsCache.invoke().visibleItems

    class ItemState(val items: Collection<AbstractDescriptor>) {
        var visibleItems: List<AbstractDescriptor> = listOf(ErrorTypes.cyclicSupertypesError)
    }
}

/*
 * Pairs an ItemSource item with its integer index.
 */
package unnamed

class IndexedItem(@JvmField val index: Int, @JvmField val item: ItemSource.Item)

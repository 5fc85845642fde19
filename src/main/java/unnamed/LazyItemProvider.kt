/*
 * Declares item counts, keys, indices and positions for a lazy item source, plus a reset and an
 * update taking three item counts.
 */
package unnamed

interface LazyItemProvider {
    fun getCount(): Int

    fun getSize(): Int

    fun getLayoutSize(): Long

    fun isEmpty(): Boolean

    fun getLastIndex(): Int

    fun getLocalKey(index: Int): Any

    fun getIndex(): Int

    fun getKey(): Any

    fun reset()

    fun update(itemsBefore: Int, itemsAfter: Int, items: Int)

    fun getPosition(index: Int): Long
}

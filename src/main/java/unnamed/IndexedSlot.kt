/*
 * A BaseSlot of the given capacity that also carries an index and a value.
 */
package unnamed

class IndexedSlot<T>(
    @JvmField val index: Int,
    capacity: Int,
    @JvmField val value: T
) : BaseSlot<T>(capacity)

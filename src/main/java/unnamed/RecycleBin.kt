/*
 * Keeps per-key stacks of reusable objects behind the instance lock. add stores an object only
 * while its key's pool is below the cap, and take returns the most recently added one; each
 * object's add or remove callback fires as it enters or leaves.
 */
package unnamed

/** Pools of reusable objects per key; each pool keeps at most [maxPerKey] objects. */
class RecycleBin<K>(initialKeys: Int, private val maxPerKey: Int) {
    interface Recyclable {
        fun onAddToBin(bin: RecycleBin<*>)
        fun onRemoveFromBin(bin: RecycleBin<*>)
    }

    private val pools = HashMap<K, ArrayDeque<Recyclable>>(initialKeys)

    @Synchronized
    fun add(key: K, item: Recyclable) {
        val pool = pools.getOrPut(key) { ArrayDeque() }
        if (pool.size < maxPerKey) {
            item.onAddToBin(this)
            pool.addLast(item)
        }
    }

    /** A pooled object of [type] under [key], or null when that pool is empty. */
    @Synchronized
    fun <T : Recyclable> take(key: K, type: Class<T>): T? =
        pools[key]?.removeLastOrNull()?.let { type.cast(it).also { taken -> taken.onRemoveFromBin(this) } }
}

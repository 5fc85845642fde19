/*
 * Orders LazyItemProvider values by running each one's key through keySelector and comparing the
 * selected results with ComparisonUtils.compareValues.
 */
package unnamed

class KeyComparator<T>(@JvmField val keySelector: KeySelector) : Comparator<Any?> {
    override fun compare(first: Any?, second: Any?): Int {
        // Either argument that is not a LazyItemProvider throws ClassCastException.
        val key = (first as LazyItemProvider).key
        val selector = this.keySelector
        return ComparisonUtils.compareValues(selector.select(key), selector.select((second as LazyItemProvider).key))
    }
}

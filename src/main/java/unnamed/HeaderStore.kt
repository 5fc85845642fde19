/*
 * Declares a store mapping header names to value lists, with bulk adding and an entry view.
 */
package unnamed

interface HeaderStore {
    fun addHeaderValues(pairs: Iterable<*>, formatter: String)

    fun entries(): Set<MutableMap.MutableEntry<String, List<String>>>
}

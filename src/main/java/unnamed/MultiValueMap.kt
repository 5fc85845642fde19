/*
 * Keeps a list of string values per string key. New lists are created lazily by getOrCreateList.
 * Subclasses can observe growth through two hooks: onKeyAdded fires once when a key first gets a
 * list, and onValueAdded fires for each value before it is stored. entries exposes a read-only
 * view of the live map.
 */
package unnamed

import java.util.Collections

public open class MultiValueMap : HeaderStore {
    public val listsByKey: MutableMap<String, MutableList<String>> = ValueListMap()

    public override fun entries(): Set<Map.Entry<String, List<String>>> {
        return Collections.unmodifiableSet(listsByKey.entries)
    }

    /**
     * Every value is passed to the hook before any is added, and the iterable is traversed twice,
     * so it must be re-iterable.
     */
    public override fun addHeaderValues(iterable: Iterable<String>, key: String) {
        val list = getOrCreateList(key)
        for (str in iterable) {
            this.onValueAdded(str)
        }
        list.addAll(iterable)
    }

    public fun addValue(key: String, value: String) {
        onValueAdded(value)
        getOrCreateList(key).add(value)
    }

    public fun getOrCreateList(key: String): MutableList<String> {
        val map = listsByKey
        val list = map[key]
        if (list != null) return list

        val newList = ArrayList<String>()
        onKeyAdded(key)
        map[key] = newList
        return newList
    }

    /**
     * Returns null for an unknown key; otherwise the values are joined by CollectionQueries.join.
     */
    public fun getJoinedValue(str: String): String? {
        val linkedList = getList(str)
        if (linkedList == null) return null
        return CollectionQueries.join(linkedList)
    }

    public open fun onKeyAdded(key: String) {}

    public open fun onValueAdded(value: String) {}

    public fun accept(source: HeaderSource) {
        source.forEachHeader(MultiValueCallback(this, 1))
    }

    public fun getList(str: String): MutableList<String>? = listsByKey[str]
}

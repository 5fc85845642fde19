/*
 * Holds headers as a name-to-list map copied at construction and answers every query from that
 * copy. Any Headers that reports isMultiValue and has equal entries counts as equal. hashCode
 * combines the entries' hash with a constant term.
 */
package unnamed

import java.util.Collections

open class HeaderMultiMap(
    map: Map<String, List<String>>,
) : Headers {

    val namesAndValues: Map<String, List<String>>

    init {
        val copy = HeaderNameMap<String, List<String>>()
        for (item in map) {
            // Each list becomes a new ArrayList, so later changes to the caller's lists do not
            // show here.
            copy[item.key] = ArrayList(item.value)
        }
        namesAndValues = copy
    }

    override val entries: Set<Map.Entry<String, List<String>>>
        get() = Collections.unmodifiableSet(namesAndValues.entries)

    override fun isEmpty(): Boolean = namesAndValues.isEmpty()

    /**
     * Null when the name is absent; otherwise the list is joined by CollectionQueries.joinValues.
     */
    override fun getJoinedValue(name: String): String? {
        val values = namesAndValues[name] ?: return null
        return CollectionQueries.joinValues(values)
    }

    override fun forEach(block: (String, List<String>) -> Unit) {
        namesAndValues.forEach { (key, value) -> block(key, value) }
    }

    override fun hasContentEncoding(): Boolean {
        return namesAndValues["Content-Encoding"] != null
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Headers) return false
        if (true != other.isMultiValue()) return false
        return entries == other.entries
    }

    override fun isMultiValue(): Boolean = true

    override fun hashCode(): Int {
        return entries.hashCode() + true.hashCode() * 961
    }
}

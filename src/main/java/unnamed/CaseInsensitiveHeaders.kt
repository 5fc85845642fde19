/*
 * Adapts a HeaderList to the HeaderMap interface and reports itself as case-insensitive. getValues
 * feeds both get and hasContentEncoding, while entries rebuilds a grouped map from the list on
 * every call.
 */
package unnamed

import java.util.Locale
import java.util.TreeMap

class CaseInsensitiveHeaders(val headers: HeaderList) : HeaderMap {
    override fun entries(): Set<Map.Entry<String, List<String>>> {
        val result = TreeMap<String, MutableList<String>>(String.CASE_INSENSITIVE_ORDER)
        for (i in 0 until headers.size) {
            // Names are lowercased, so "Accept" at index 0 and "ACCEPT" at index 1 both land under
            // the key "accept" with two values, in list order.
            val name = headers.name(i).lowercase(Locale.US)
            var values = result[name]
            if (values == null) {
                values = ArrayList(2)
                result[name] = values
            }
            values.add(headers.value(i))
        }
        return result.entries
    }

    override fun get(name: String): String? = getValues(name)?.firstOrNull()

    override fun isCaseInsensitive(): Boolean {
        return true
    }

    override fun forEach(body: Function2<String, List<String>, Unit>): Unit = HeadersForEach.forEach(this, body as ForEachCallback)

    override fun hasContentEncoding(): Boolean {
        return getValues("Content-Encoding") != null
    }

    fun getValues(name: String): List<String>? {
        val values = headers.valuesOf(name)
        // An empty list becomes null, so get returns null and hasContentEncoding returns false
        // when no header matches.
        return if (values.isEmpty()) null else values
    }
}

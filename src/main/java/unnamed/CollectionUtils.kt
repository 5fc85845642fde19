/*
 * Holds two static helpers: a set-style union of nullable collections and a filter that drops null
 * and excluded entries.
 */
package unnamed

import java.util.LinkedHashSet

object CollectionUtils {

    @JvmStatic
    fun <T : Any?> union(collection: Collection<T?>?, collection2: Collection<T?>): Collection<T?>? {
        if (collection2.isEmpty()) return collection
        if (collection == null) return collection2

        // A LinkedHashSet first argument is changed in place and returned; any other type is
        // copied, so duplicates drop and first-seen order stays.
        return if (collection is LinkedHashSet) {
            collection.addAll(collection2)
            collection
        } else {
            val linkedHashSet = LinkedHashSet<T?>(collection)
            linkedHashSet.addAll(collection2)

            linkedHashSet
        }
    }

    @JvmStatic
    fun filterValid(arrayList: java.util.ArrayList<FilterEntry?>): EntryList<FilterEntry?> {
        val result = EntryList<FilterEntry?>()
        for (t in arrayList) {
            if (t != null) {
                if (t !== FilterEntry.Excluded) {
                    result.add(t)
                }
            }
        }
        return result
    }
}

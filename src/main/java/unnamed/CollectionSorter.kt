/*
 * Sorts a copy of the rows case-insensitively and appends it after any entries already in the
 * target list.
 */
package unnamed

/** Adds rows to a list in alphabetical order of their titles. */
object CollectionSorter {
    fun addAllSorted(rows: List<SectionItemRow>, into: MutableList<Any>) {
        into.addAll(rows.sortedWith(compareBy(String.CASE_INSENSITIVE_ORDER) { it.title.orEmpty() }))
    }
}

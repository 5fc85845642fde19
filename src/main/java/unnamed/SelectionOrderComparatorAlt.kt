/*
 * Sorts FilterSelection items by title, the same rule as SelectionOrderComparator.
 */
package unnamed

class SelectionOrderComparatorAlt<T> : Comparator<FilterSelection> {
    override fun compare(o1: FilterSelection?, o2: FilterSelection?): Int {
        return compareValues(o1!!.title, o2!!.title)
    }
}

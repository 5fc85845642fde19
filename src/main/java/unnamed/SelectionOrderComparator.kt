/*
 * Sorts FilterSelection items by title; a null item throws NullPointerException.
 */
package unnamed

class SelectionOrderComparator<T> : Comparator<FilterSelection> {
    override fun compare(o1: FilterSelection?, o2: FilterSelection?): Int {
        return compareValues(o1!!.title, o2!!.title)
    }
}

/*
 * Compares EntryList entries on sortKey alone, leaving the ordering rule to IntCompare.compare.
 */
package unnamed

import java.util.Comparator

class EntryComparator<T> : Comparator<EntryList.Entry<T>> {
    override fun compare(
        lhs: EntryList.Entry<T>,
        rhs: EntryList.Entry<T>,
    ): Int {
        return IntCompare.compare(lhs.sortKey, rhs.sortKey)
    }
}

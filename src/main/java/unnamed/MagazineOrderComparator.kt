/*
 * Orders magazines newest first by last-posted time, falling back to creation time when that is
 * zero or less. For example, o2 posted at 200 and o created at 100 give a positive result, placing
 * o after o2.
 */
package unnamed

import com.flipboard.data.models.Magazine

class MagazineOrderComparator<T> : Comparator<T> {
    override fun compare(o: T, o2: T): Int {
        val magazine = o2 as Magazine
        val h = magazine.magazineDateLastPosted
        val l = if (h <= 0L) magazine.magazineDateCreated else h
        val magazine1 = o as Magazine
        val h2 = magazine1.magazineDateLastPosted
        return compareValues(l, if (h2 <= 0L) magazine1.magazineDateCreated else h2)
    }
}

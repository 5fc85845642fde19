/*
 * Orders items by magazine title, descending; each item must be a Magazine.
 */
package unnamed

import com.flipboard.data.models.Magazine

class MagazineComparator<T> : Comparator<T> {
    override fun compare(first: T, second: T): Int {
        return compareValues(
            (second as Magazine).title,
            (first as Magazine).title
        )
    }
}

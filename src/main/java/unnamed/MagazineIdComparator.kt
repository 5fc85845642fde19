/*
 * Orders magazines by title, not by id; compareValues puts null titles first.
 */
package unnamed

import com.flipboard.data.models.Magazine

class MagazineIdComparator<T> : Comparator<Magazine> {
    override fun compare(x: Magazine, y: Magazine): Int {
        return compareValues(x.title, y.title)
    }
}

/*
 * Orders arguments by their Ranked.Item score in ascending order, and any argument that is not a
 * Ranked.Item fails the cast.
 */
package unnamed

class ValueComparator<T> : Comparator<Any> {
    override fun compare(o1: Any?, o2: Any?) = compareValues((o1 as Ranked.Item).score, (o2 as Ranked.Item).score)
}

package unnamed

/**
 * A comparator that sorts [ot5] in descending order by count
 */
class DescendingCountComparator<T> : Comparator<Any?> {
    /**
     * The arguments are swapped, so higher counts sort first; 5 comes before 3.
     */
    override fun compare(o1: Any?, o2: Any?): Int = e22.a((o2 as ot5<*>).count, (o1 as ot5<*>).count)
}

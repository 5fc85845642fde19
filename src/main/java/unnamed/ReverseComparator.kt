/*
 * Orders comparables in descending order by swapping the arguments; reversing it gives natural
 * order.
 */
package unnamed

object ReverseComparator : Comparator<Comparable<Any>> {
  override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int {
    return b.compareTo(a)
  }

  override fun reversed(): Comparator<Comparable<Any>> = naturalOrder()
}

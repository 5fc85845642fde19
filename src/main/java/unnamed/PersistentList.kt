/*
 * Base for immutable lists whose changes return new lists. Membership goes through indexOf,
 * iteration starts listIterator at 0, and f adds a whole collection by filling a builder from h()
 * and building the result with d().
 */
package unnamed

abstract class PersistentList<E> : oa6<E>, r2<E>(0), g27 {
  final override fun contains(element: E): Boolean = indexOf(element) != -1

  final override fun containsAll(elements: Collection<E>): Boolean = elements.all { contains(it) }

  final override fun iterator(): Iterator<E> = listIterator(0)

  final override fun listIterator(): ListIterator<E> = listIterator(0)

  final override fun subList(fromIndex: Int, toIndex: Int): List<E> = oa6.a(this, fromIndex, toIndex)

  abstract fun b(index: Int, element: E): PersistentList<E>

  abstract fun d(element: E): PersistentList<E>

  abstract fun i(elements: l3<E>): PersistentList<E>

  abstract fun j(index: Int): PersistentList<E>

  abstract fun k(index: Int, element: E): PersistentList<E>

  abstract fun h(): an9<E>

  open fun f(elements: Collection<E>): PersistentList<E> {
    val builder = h()
    builder.addAll(elements)
    return builder.d()
  }
}

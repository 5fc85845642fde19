/*
 * Skips the first count elements of the wrapped sequence lazily, on the first hasNext or next
 * call. It folds later drop or take calls into a single wrapper over the same source.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.sequences.SubSequence
import kotlin.sequences.TakeSequence

class DropTakeSequence<T>(
  @JvmField val sequence: Sequence<out T>,
  @JvmField val count: Int
) : Sequence<T>, kotlin.sequences.DropTakeSequence<T> {
  init {
    require(count >= 0) { "count must be non-negative, but was $count" }
  }
  override fun iterator(): Iterator<T> = object : Iterator<T> {
    val iterator = sequence.iterator()
    var left = count
    private fun drop() {
      while (left > 0 && iterator.hasNext()) {
        iterator.next()
        left--
      }
    }
    override fun next(): T {
      drop()
      return iterator.next()
    }
    override fun hasNext(): Boolean {
      drop()
      return iterator.hasNext()
    }
  }
  override fun drop(n: Int): Sequence<T> {
    val sum = count + n
    // A negative sum means count + n overflowed Int, so this sequence is wrapped instead.
    // Otherwise count 2 followed by drop(3) becomes one drop of 5.
    return if (sum < 0) DropTakeSequence(this, n) else DropTakeSequence(sequence, sum)
  }
  override fun take(n: Int): Sequence<T> {
    val sum = count + n
    // With count 2, take(4) becomes elements 2 until 6 of the source.
    return if (sum < 0) TakeSequence(this, n) else SubSequence(sequence, count, sum)
  }
}

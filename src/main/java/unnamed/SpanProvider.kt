/*
 * Declares span lookups by item position and span count, plus an item accessor.
 */
package unnamed

interface SpanProvider {
    fun getItemSpan(itemPosition: Int): Int

    fun getSpanStart(spanCount: Int): Int

    fun getSpanEnd(spanCount: Int): Int

    fun getSpanCount(itemSpan: Int): Int

    fun getItem(): Any?
}

/*
 * Adapts a BoundaryIterator to Android's SegmentFinder by forwarding each of the four boundary
 * queries with the same offset.
 */
package unnamed

import android.text.SegmentFinder

class TextSegmentFinder(val breakIterator: BoundaryIterator) : SegmentFinder() {

    override fun nextEndBoundary(offset: Int): Int = breakIterator.nextEnd(offset)

    override fun nextStartBoundary(offset: Int): Int = breakIterator.nextStart(offset)

    override fun previousEndBoundary(offset: Int): Int = breakIterator.previousEnd(offset)

    override fun previousStartBoundary(offset: Int): Int = breakIterator.previousStart(offset)

}

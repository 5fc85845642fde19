package unnamed

/**
 * Tracks the first visible index and its offset, and the range of items kept near that index.
 */
class IndexRangeState(index: Int, offset: Int) {

    val indexState = ParcelableCounter(index)
    val offsetState = ParcelableCounter(offset)

    val rangeState = LazyRange(index)

    var tag: Any? = null
    var pending: Boolean = false

    fun updateIndex(index: Int, offset: Int) {
        if (index < 0) PreconditionChecker2.fail("Index should be non-negative ($index)")

        indexState.setIntValue(index)
        val range = rangeState
        // The range is rebuilt only when the index changes, so offset-only updates leave
        // nearestRange untouched.
        if (index != range.lastIndex) {
            range.lastIndex = index
            // Windows of 30 items, widened by 100 items on each side
            val windowStart = index / 30 * 30
            range.nearestRange.value = IntRanges.rangeUntil(Math.max(windowStart - 100, 0), windowStart + 130)
        }
        offsetState.setIntValue(offset)
    }
}

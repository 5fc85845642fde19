package unnamed

interface IntervalSearcher {
    /**
     * Takes the first anchor whose index differs from [position] and bounds the offset derived
     * from [prefetchIndex] and [lookahead] by that anchor's main-axis offset minus [anchorsIndex].
     */
    fun computeOffset(
        anchors: ArrayList<MeasuredItem>,
        position: Int,
        anchorsIndex: Int,
        prefetchIndex: Int,
        lookahead: Int
    ): Int

    /**
     * Returns a one-element list with the last of the leading values of [set] that are not greater
     * than [start], or the empty list when there is none or [end] is before [start].
     */
    fun computeRange(start: Int, end: Int, set: IntArrayList): IntArrayList

    object Defaults {
        val DEFAULT = object : IntervalSearcher {
            override fun computeOffset(
                anchors: ArrayList<MeasuredItem>,
                position: Int,
                anchorsIndex: Int,
                prefetchIndex: Int,
                lookahead: Int
            ): Int {
                val anchor = anchors.firstOrNull { it.index != position }
                val anchorPosition = if (anchor != null) {
                    val anchorOffset = anchor.getOffset(0)
                    (if (anchor.isVertical()) anchorOffset and 0xffffffffL else anchorOffset shr 32).toInt()
                } else {
                    // Int.MIN_VALUE marks that no anchor was found.
                    Int.MIN_VALUE
                }
                val lookaheadOffset = if (prefetchIndex == Int.MIN_VALUE) {
                    -lookahead
                } else {
                    // Prefetch index is clamped to at least -lookahead, e.g. lookahead 5, prefetch
                    // -8 gives -5.
                    maxOf(-lookahead, prefetchIndex)
                }
                return if (anchorPosition != Int.MIN_VALUE) {
                    // Example: lookahead offset 10, anchor 40, anchorsIndex 35 returns 5.
                    minOf(lookaheadOffset, anchorPosition - anchorsIndex)
                } else {
                    lookaheadOffset
                }
            }

            override fun computeRange(start: Int, end: Int, set: IntArrayList): IntArrayList {
                if (end - start < 0) return IntLists.EMPTY
                val size = set.size
                if (size != 0) {
                    var find = -1
                    for (index in 0 until size) {
                        // Stops at the first value above start, so only a sorted prefix is
                        // scanned.
                        if (set.get(index) > start) break
                        find = set.get(index)
                    }
                    // A found value of -1 is indistinguishable from none and yields empty.
                    if (find != -1) {
                        return IntArrayList(1).apply { add(find) }
                    }
                }
                return IntLists.EMPTY
            }
        }
    }
}

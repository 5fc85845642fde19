/*
 * Keeps TimerEvents in a one-based binary min-heap ordered by timeoutAt, and each event stores its
 * own slot in index so it can be removed from the middle. Comparisons subtract timeouts rather
 * than compare them directly. This keeps the order right across Long wrap-around, as long as live
 * timeouts lie within half the Long range.
 */
package unnamed

class TimerHeap {
    var size = 0
    /**
     * Slot 0 is never used; the root sits at 1 and the children of slot p are 2p and 2p+1, so the
     * array needs size + 1 slots.
     */
    lateinit var heap: Array<TimerEvent?>

    fun siftUp(newPos: Int, elem: TimerEvent) {
        var pos = newPos
        while (pos shr 1 != 0) {
            val parent = heap[pos shr 1]!!
            // Equal timeouts stop the climb, so a new event stays below earlier ones that have the
            // same time.
            if (0L <= elem.timeoutAt - parent.timeoutAt) break
            parent.index = pos
            heap[pos] = parent
            pos = pos shr 1
        }
        heap[pos] = elem
        elem.index = pos
    }

    fun remove(elem: TimerEvent) {
        val pos = elem.index
        require(pos != -1)
        val last = heap[size--]!!
        elem.index = -1
        heap[size + 1] = null

        if (elem === last) return

        // the last element fills the gap and moves towards its place
        when (0L.compareTo(last.timeoutAt - elem.timeoutAt)) {
            0 -> {
                heap[pos] = last
                last.index = pos
                return
            }
            1 -> siftUp(pos, last)
            -1 -> {
                var cur = pos
                while (true) {
                    var child = last

                    when {
                        2 * cur + 1 <= size -> {
                            child = heap[2 * cur]!!
                            val sibling = heap[2 * cur + 1]!!
                            // On a tie the right sibling is chosen, since the test also accepts a
                            // zero difference.
                            if (0L >= sibling.timeoutAt - child.timeoutAt) {
                                child = sibling
                            }
                        }
                        2 * cur <= size -> child = heap[2 * cur]!!
                        else -> {
                            heap[cur] = last
                            last.index = cur
                            return
                        }
                    }

                    if (0L <= child.timeoutAt - last.timeoutAt) {
                        heap[cur] = last
                        last.index = cur
                        return
                    }

                    heap[cur] = child
                    val nextCur = child.index
                    child.index = cur
                    cur = nextCur
                }
            }
        }
    }
}

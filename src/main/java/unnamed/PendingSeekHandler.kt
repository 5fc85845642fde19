/*
 * A slot that records one collector position in a BufferedSharedFlow, where -1 marks the slot as
 * free.
 */
package unnamed

class PendingSeekHandler : FlowSlot<BufferedSharedFlow<*>>() {
    var pendingHandle: CancellableContinuation2? = null
    var pendingPosition: Long = -1L

    override fun allocate(node: BufferedSharedFlow<*>): Boolean {
        // A slot that already holds a position refuses a second allocation. Otherwise
        // minCollectorIndex is lowered so it never exceeds the recorded index.
        if (pendingPosition >= 0L) return false
        if (node.replayIndex < node.minCollectorIndex) node.minCollectorIndex = node.replayIndex
        pendingPosition = node.replayIndex
        return true
    }

    override fun free(node: BufferedSharedFlow<*>): Array<Continuation2> {
        val position = pendingPosition
        pendingPosition = -1L
        pendingHandle = null
        return node.updateCollectorIndex(position)
    }
}

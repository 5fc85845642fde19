/*
 * Tracks per-stream total and acknowledged byte counts under the instance lock, so that
 * acknowledged never passes total.
 */
package unnamed

class WindowCounter(val streamId: Int) {
    var total: Long = 0
    var acknowledged: Long = 0

    /**
     * Negative deltas are rejected before any change; the final check runs after both sums are
     * updated. Example: total 100 and acknowledged 40, then update(10, 30), gives 110 and 70,
     * leaving 40 unacknowledged.
     */
    fun update(totalDelta: Long = 0, ackDelta: Long = 0) {
        synchronized(this@WindowCounter) {
            check(totalDelta >= 0)
            check(ackDelta >= 0)
            total += totalDelta
            val total = total
            acknowledged += ackDelta
            check(acknowledged <= total)
        }
    }

    /**
     * Bytes counted in [total] that are not yet acknowledged.
     */
    val unacknowledgedBytes: Long
        @Synchronized get() = total - acknowledged

    override fun toString(): String =
        "WindowCounter(streamId=$streamId, total=$total, acknowledged=$acknowledged, unacknowledged=$unacknowledgedBytes)"
}

/*
 * Feeds packed two-axis samples into two one-dimensional Lsq2 velocity trackers, one per axis;
 * pendingOffset is held state that nothing here reads.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.ui.input.pointer.util.VelocityTracker1D

class DualAxisOffsetHolder {
    val xAxis = VelocityTracker1D(false, VelocityTracker1D.Strategy.Lsq2)

    val yAxis = VelocityTracker1D(false, VelocityTracker1D.Strategy.Lsq2)

    var pendingOffset: Long = 0L

    fun applyPackedDelta(target: Long, packedValue: Long) {
        // x is packed into the high 32 bits, y into the low 32 bits
        val x = Float.fromBits((packedValue shr 32).toInt())
        xAxis.addDataPoint(target, x)
        // Example: packed 0x3F800000_40000000 gives x = 1.0f and y = 2.0f, both recorded at time
        // target.
        val y = Float.fromBits((packedValue and 0xffffffffL).toInt())
        yAxis.addDataPoint(target, y)
    }
}

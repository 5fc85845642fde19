package unnamed

class DualAxisOffsetHolder {
    val xAxis = AxisTracker(false, AxisTracker.FitMode.Lsq2)

    val yAxis = AxisTracker(false, AxisTracker.FitMode.Lsq2)

    var pendingOffset: Long = 0L

    /**
     * Both axes receive a sample at the same target, so the x and y trackers always hold the same
     * number of samples.
     */
    fun applyPackedDelta(target: Long, packedValue: Long) {
        // x is packed into the high 32 bits, y into the low 32 bits
        val x = Float.fromBits((packedValue shr 32).toInt())
        xAxis.addSample(target, x)
        val y = Float.fromBits((packedValue and 0xffffffffL).toInt())
        yAxis.addSample(target, y)
    }
}

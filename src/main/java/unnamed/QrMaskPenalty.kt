/*
 * Scores a QR matrix for runs of identical cells along rows or columns, and separately returns the
 * current thread's id.
 */
package unnamed

import com.google.zxing.qrcode.encoder.ByteMatrix

object QrMaskPenalty {

    // Adds (run length - 2) for every run of five or more equal cells in a row or column.
    @JvmStatic
    fun calculateRunPenalty(matrix: ByteMatrix, horizontal: Boolean): Int {
        var totalPenalty = 0
        var outerLimit = if (horizontal) matrix.height else matrix.width
        val innerLimit = if (horizontal) matrix.width else matrix.height
        val data = matrix.array
        for (i in 0 until outerLimit) {
            // Starting lastValue at -1 means the first cell begins a run of 1, whether it differs
            // (reset to 1) or equals -1 (incremented from 0).
            var lastValue = -1
            var runLength = 0
            for (j in 0 until innerLimit) {
                val currentValue = if (horizontal) data[i][j] else data[j][i]
                if (currentValue == lastValue.toByte()) {
                    runLength++
                } else {
                    if (runLength >= 5) {
                        totalPenalty += 3 + (runLength - 5)
                    }
                    lastValue = currentValue.toInt()
                    runLength = 1
                }
            }
            // A run that reaches the end of the line never meets a different value, so it is
            // scored here. For example, seven equal cells ending a row add 7 - 2 = 5.
            if (runLength >= 5) {
                totalPenalty += 3 + (runLength - 5)
            }
        }
        return totalPenalty
    }

    @JvmStatic
    fun currentThreadId(): Long {
        return Thread.currentThread().id
    }
}

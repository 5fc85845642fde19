/*
 * Checks that a run of scroll nodes moves more horizontally than vertically by summing the
 * absolute offsets between neighbouring centers. Lists with fewer than two nodes pass.
 */
package unnamed

import kotlin.math.abs

fun ArrayList<ScrollNode>.isDistanceValid(): Boolean {
    if (size >= 2) {
        // Each center is a Long with the x float bits in the high 32 bits and y in the low 32;
        // each delta packs abs dx and abs dy the same way.
        val deltas = zipWithNext { previous, current ->
            val dx = abs(
                Float.fromBits((previous.layoutBounds().packedCenter() shr 32).toInt()) -
                    Float.fromBits((current.layoutBounds().packedCenter() shr 32).toInt())
            )
            val dy = abs(
                Float.fromBits((previous.layoutBounds().packedCenter() and 0xffffffffL).toInt()) -
                    Float.fromBits((current.layoutBounds().packedCenter() and 0xffffffffL).toInt())
            )
            PackedOffset((dx.toRawBits().toLong() shl 32) or (dy.toRawBits().toLong() and 0xffffffffL))
        }
        val total = if (deltas.size == 1) deltas.first() else deltas.reduce { sum, delta -> sum + delta }
        // Valid only when the summed horizontal distance exceeds the vertical one.
        val x = Float.fromBits((total.packed shr 32).toInt())
        // Example: a total with x 20 and y 3 passes, since 3 < 20. A NaN y fails the comparison
        // and returns false.
        if (!(Float.fromBits((total.packed and 0xffffffffL).toInt()) < x)) {
            return false
        }
    }
    return true
}

/*
 * Shared constants: a Vector2D with both parts NaN, a converter pair built from mappings given 1,
 * and a spring spec that counts as settled within 0.01 on both packed parts.
 */
package unnamed

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.SpringSpec

object Constants {
    val UNSET_OFFSET: Vector2D = Vector2D(Float.NaN, Float.NaN)
    val SAVER = BidirectionalConverter(ForwardMapping(1), BackwardMapping(1))

    // Two 0.01f values packed into one long, first in the high bits.
    val THRESHOLD_PACKED: Long = ((java.lang.Float.floatToRawIntBits(0.01f).toLong() shl 32)
            or (java.lang.Float.floatToRawIntBits(0.01f)
        .toLong() and 0xFFFFFFFFL))
    val DEFAULT_THRESHOLD: AnimationSpec<PackedOffset> = SpringSpec(visibilityThreshold = PackedOffset(Constants.THRESHOLD_PACKED))
}

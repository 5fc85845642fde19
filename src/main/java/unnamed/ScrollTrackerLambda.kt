/*
 * Scrolls a semantics node vertically by the given delta through its scrollByOffset action, and
 * returns the vertical part of the offset that action reports.
 */
package unnamed

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsActions

class ScrollTrackerLambda(private val callback : ScrollCaptureCallback) {
    suspend operator fun invoke(scrollDelta: Float): Float {
        // Throws when the node's config offers no scrollByOffset action.
        val scrollBy = SemanticsUtils.getOrNull(callback.node.config, SemanticsActions.scrollByOffset)
            ?: throw SessionHelper.newValidated("Required value was null.")
        val verticalRange = callback.node.config.get(SemanticsProperties.verticalScrollRange)
        // Offset(0f, scrollDelta) packed as two float bit patterns
        val packed = (0.0f.toRawBits().toLong() shl 32) or (scrollDelta.toRawBits().toLong() and 0xffffffffL)

        val result = scrollBy(PackedOffset(packed))
        // The low 32 bits of the returned packed offset hold y; x is ignored.
        return Float.fromBits((result.packedValue and 0xffffffffL).toInt())
    }
}

@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.node.LayoutAwareModifierNode
import androidx.compose.ui.unit.IntSize

/**
 * Calls [onOffsetChanged] whenever the value passed to [D] differs from the last one reported.
 */
internal class OffsetChangeNode(
    var onOffsetChanged: (IntSize) -> Unit
) : Modifier.Node(), LayoutAwareModifierNode {
    override val shouldAutoInvalidate: Boolean = true

    // Int.MIN_VALUE packed into both halves, so the first value is always reported.
    var lastOffset = -9223372034707292160L

    /**
     * The callback runs before lastOffset is updated, so if it throws, the same value is reported
     * again next time.
     */
    override fun onRemeasured(size: IntSize) = D(size.packedValue)

    fun D(offset: Long) {
        if (lastOffset != offset) {
            onOffsetChanged(IntSize(offset))
            lastOffset = offset
        }
    }
}

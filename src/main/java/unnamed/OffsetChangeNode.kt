package unnamed

import androidx.compose.ui.Modifier

/**
 * Calls [onOffsetChanged] whenever the value passed to [D] differs from the last one reported.
 */
internal class OffsetChangeNode(
    var onOffsetChanged: (IntBounds) -> Unit
) : Modifier.Node(), p97 {
    override val shouldAutoInvalidate: Boolean = true

    // Int.MIN_VALUE packed into both halves, so the first value is always reported.
    var lastOffset = -9223372034707292160L

    /**
     * The callback runs before lastOffset is updated, so if it throws, the same value is reported
     * again next time.
     */
    override fun D(offset: Long) {
        if (lastOffset != offset) {
            onOffsetChanged(IntBounds(offset))
            lastOffset = offset
        }
    }
}

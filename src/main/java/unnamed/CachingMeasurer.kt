/*
 * Wraps a BaseOffsetMeasurer and remembers its most recent result. A call with the same size,
 * layout direction and content size as the previous call returns the stored offset without calling
 * the delegate.
 */
package unnamed

import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.IntRect

class CachingMeasurer(private val delegate: BaseOffsetMeasurer) : OffsetMeasurer {

    /**
     * All four cache fields stay null until the first call, and a null in any of them forces a
     * delegate call.
     */
    private var lastOffset: SizeValue? = null
    private var lastDirection: LayoutDirection? = null
    private var lastSize: SizeValue? = null
    private var cachedResult: OffsetUtilsKt? = null

    override fun measureOffset(
        viewportRect: IntRect,
        size: Long,
        layoutDirection: LayoutDirection,
        contentSize: Long
    ): Long {
        // viewportRect is not part of the key, so a call that changes only the viewport still
        // returns the cached offset.
        cachedResult?.let { cachedResult ->
            lastOffset?.let { lastOffset ->
                if (lastOffset.packedValue.equalsPacked(size)
                    && lastDirection == layoutDirection
                ) {
                    lastSize?.let { lastSize ->
                        if (lastSize.packedValue.equalsPacked(
                                contentSize
                            )
                        ) {
                            return cachedResult.value
                        }
                    }
                }
            }
        }
        // A miss calls the delegate and overwrites all four fields, so only the latest inputs are
        // ever remembered.
        return delegate.measureOffset(viewportRect, size, layoutDirection, contentSize)
            .also {
                lastOffset = SizeValue(size)
                lastDirection = layoutDirection
                lastSize = SizeValue(contentSize)
                cachedResult = OffsetUtilsKt(it)
            }
    }

}

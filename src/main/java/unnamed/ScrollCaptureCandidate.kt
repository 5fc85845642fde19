package unnamed

import androidx.compose.ui.unit.IntRect

/**
 * depth and the window-space viewport bounds are kept with the node, along with its coordinates.
 */
class ScrollCaptureCandidate(
  @JvmField val node: ScrollNode,
  @JvmField val depth: Int,
  @JvmField val viewportBoundsInWindow: IntRect,
  @JvmField val coordinates: ScrollCoordinates
) {

    override fun toString(): String =
        "ScrollCaptureCandidate(node=${node}, depth=${depth}, " +
                "viewportBoundsInWindow=${viewportBoundsInWindow}, coordinates=${coordinates})"
}

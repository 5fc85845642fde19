/*
 * Holds one semantics node with its depth, its viewport bounds in window coordinates and its
 * layout coordinates, and toString prints all four.
 */
package unnamed

import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.unit.IntRect

class ScrollCaptureCandidate(
  @JvmField val node: SemanticsNode,
  @JvmField val depth: Int,
  @JvmField val viewportBoundsInWindow: IntRect,
  @JvmField val coordinates: LayoutCoordinates
) {

    override fun toString(): String =
        "ScrollCaptureCandidate(node=${node}, depth=${depth}, " +
                "viewportBoundsInWindow=${viewportBoundsInWindow}, coordinates=${coordinates})"
}

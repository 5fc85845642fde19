/*
 * A Compose modifier node that forwards each global positioning callback to a settable listener.
 */
package unnamed

import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.node.GlobalPositionAwareModifierNode
import androidx.compose.ui.Modifier

public final class ListenerHolder : Modifier.Node, GlobalPositionAwareModifierNode {
  @JvmField
  public var listener: ((LayoutCoordinates) -> Unit)? = null

  public constructor() : super() {
    throw NullPointerException()
  }

  public constructor(marker: Int) : super()

  public override fun onGloballyPositioned(coordinates: LayoutCoordinates) {
    // The listener must be set before the node is positioned; while it is null, `!!` throws
    // NullPointerException.
    listener!!.invoke(coordinates)
  }
}

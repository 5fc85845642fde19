package unnamed

import androidx.compose.ui.Modifier

/**
 * Position node that passes layout coordinates to the listener, which must be set before
 * positioning or the call throws.
 */
public final class ListenerHolder : Modifier.Node, PositionAwareNode {
  @JvmField
  public var listener: ((PositionCoordinates) -> Unit)? = null

  public constructor() : super() {
    // The no-argument constructor always throws, so instances must be built with the Int
    // constructor.
    throw NullPointerException()
  }

  public constructor(marker: Int) : super()

  public override fun onPositioned(coordinates: ScrollCoordinates) {
    listener!!.invoke(coordinates)
  }
}

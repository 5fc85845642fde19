/*
 * Supplies one shared factory whose nodes darken their content while it is pressed, hovered or
 * focused. create gives each interaction source its own node. On attach, the node feeds that
 * source's interactions into a StateCollector, which updates the three flags and requests a
 * redraw. onResult reads the flags when drawing.
 */
package unnamed

import androidx.compose.material.Colors
import androidx.compose.ui.node.DelegatingNode
import androidx.compose.ui.Modifier

/** Draws a translucent overlay over the content while it is pressed, and a lighter one while hovered or focused. */
public object DebugIndicationFactory : ContentFactory {

  public override fun create(interactionSource: SyncSource): DelegatingNode {
    return DebugIndicationInstance(interactionSource)
  }

  /**
   * Identity equality with a fixed hash keeps the single instance equal to itself wherever it is
   * compared.
   */
  override fun equals(other: Any?): Boolean {
    return other === this
  }

  override fun hashCode(): Int {
    return -1
  }

  class DebugIndicationInstance(val interactionSource: SyncSource) :
    Modifier.Node(),
    ResultCallback {

    var pressed = false
    var hovered = false
    var focused = false

    override fun onAttach() {
      // The counters are created inside each launch, so every attach counts from zero.
      coroutineScope.launch {
        val pressCount = RunState()
        val hoverCount = RunState()
        val focusCount = RunState()

        interactionSource.getStatus().collect(
          StateCollector(pressCount, hoverCount, focusCount, this@DebugIndicationInstance)
        )
      }
    }

    override fun onResult(scope: DrawScope2) {
      val drawScope = scope.drawScope
      scope.drawContent()
      when {
        // Pressed wins over hover and focus, drawing black at 0.3 alpha instead of 0.1.
        pressed -> {
          scope.drawRect(color = Colors.withAlpha(Colors.Black, 0.3f), size = drawScope.size)
        }
        hovered || focused -> {
          scope.drawRect(color = Colors.withAlpha(Colors.Black, 0.1f), size = drawScope.size)
        }
        else -> {}
      }
    }
  }
}

/*
 * Keeps a running count per interaction kind, so a flag stays set until every matching start has
 * ended. For example, two presses followed by one release leave a count of 1, so the content still
 * reads as pressed. The node's flags are rewritten, and its draw invalidated, only when at least
 * one flag changes.
 */
package unnamed

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import kotlinx.coroutines.flow.FlowCollector

/** Counts press, hover and focus interactions and redraws the indication when its state changes. */
class StateCollector(
  val pressCount: RunState,
  val hoverCount: RunState,
  val focusCount: RunState,
  val indication: DebugIndicationFactory.DebugIndicationInstance
) : FlowCollector<Interaction> {

  override suspend fun emit(value: Interaction) {
    // Other interaction types leave the counts untouched.
    when (value) {
      is PressInteraction.Press -> pressCount.count++
      is PressInteraction.Release -> pressCount.count--
      is PressInteraction.Cancel -> pressCount.count--
      is HoverEnterInteraction -> hoverCount.count++
      is HoverExitInteraction -> hoverCount.count--
      is FocusEnterInteraction -> focusCount.count++
      is FocusExitInteraction -> focusCount.count--
    }
    val isPressed = pressCount.count > 0
    val isHovered = hoverCount.count > 0
    val isFocused = focusCount.count > 0
    with(indication) {
      if (pressed != isPressed || hovered != isHovered || focused != isFocused) {
        pressed = isPressed
        hovered = isHovered
        focused = isFocused
        invalidateDraw()
      }
    }
  }
}

/*
 * Forwards every pointer event to handler, which must be set before the first event arrives.
 */
package unnamed

import androidx.compose.ui.Modifier

class PointerModifierNode : Modifier.Node(), q75 {
    lateinit var handler: (u85) -> Unit

    override fun onPointerEvent(pointerEvent: u85) = handler(pointerEvent)
}

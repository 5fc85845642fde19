package unnamed

import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerEvent

/**
 * Shared event with no changes.
 */
@JvmField
val emptyPointerEvent = PointerEvent(EmptyList.INSTANCE, null)

/**
 * Passing a single key means the handler restarts when that key changes.
 */
fun Modifier.pointerInput(
  key1: Any?,
  block: PointerInputEventHandler
): Modifier = then(PointerInputElement(key1, null, block, 6))

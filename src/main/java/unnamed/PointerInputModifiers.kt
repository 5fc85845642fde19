/*
 * Provides a pointer event with no changes, and a pointerInput modifier that appends a
 * SuspendPointerInputElement keyed only by key1.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.SuspendPointerInputElement

@JvmField
val emptyPointerEvent = PointerEvent(emptyList(), null)

fun Modifier.pointerInput(
  key1: Any?,
  block: PointerInputEventHandler
): Modifier = then(SuspendPointerInputElement(key1, null, null, block))

/*
 * Pointer input handler whose invoke returns immediately, so it handles no events and awaits
 * nothing.
 */
package unnamed

import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

object NoOpPointerHandler : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        // No-op.
    }
}

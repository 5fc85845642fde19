/*
 * Runs pointer input for one ContextMenuArea by awaiting a context menu gesture. The gesture's
 * callback is a one-argument function reference bound to that area, so a recognized gesture
 * reaches ContextMenuFunction.invoke.
 */
package unnamed

import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

internal class ContextMenuPointerHandler(
    private val owner: ContextMenuArea
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        awaitGesture(
            ContextMenuGesture(
                ContextMenuFunction(
                    1,
                    owner,
                    ContextMenuArea::class.java,
                    "tryShowContextMenu",
                    "tryShowContextMenu-k-4lQ0M(J)V",
                    0
                ),
                null
            )
        )
    }
}

package unnamed

import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope

/** Runs gesture detection with the given callback and layout state. */
class PointerInputHandler(
    val callback: (Int) -> Unit,
    val state: MutableState<LayoutResult>
) : PointerInputEventHandler {

    override suspend fun invoke(scope: PointerInputScope) {
        // A new GestureBlock is built on each call with the same callback and state.
        detectGestures(scope, GestureBlock(callback, state))
    }
}

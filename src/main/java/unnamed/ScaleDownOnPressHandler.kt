/*
 * Tracks press state in one endless loop within a single pointer event scope. When idle, it waits
 * for a down and sets Pressed. When pressed, it waits for an up or cancellation and sets Idle. The
 * shared MutableState lets callers observe the change.
 */
package unnamed

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

internal class ScaleDownOnPressHandler(
    private val pressState: MutableState<PressState>,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        awaitPointerEventScope {
            while (true) pressGesture(pressState)
        }
    }

    private suspend fun AwaitPointerEventScope.pressGesture(pressState: MutableState<PressState>) {
        // Branching on the current value means that if the state starts as Pressed, the first step
        // waits for release.
        if (pressState.value == PressState.Pressed) {
            waitForUpOrCancellation()
            pressState.value = PressState.Idle
        } else {
            // With requireUnconsumed false, downs already consumed by other handlers still count
            // as a press.
            awaitFirstDown(requireUnconsumed = false)
            pressState.value = PressState.Pressed
        }
    }

}

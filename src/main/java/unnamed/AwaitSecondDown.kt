package unnamed

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerInputChange

/**
 * Waits up to the double-tap timeout for another down and returns null if none arrives in time.
 */
private suspend fun AwaitPointerEventScope.awaitSecondDown(
    firstDown: PointerInputChange
): PointerInputChange? = withTimeoutOrNull(viewConfiguration.doubleTapTimeoutMillis) {
    viewConfiguration
    // a second down must come at least 40 ms after the first one
    val minUptime = firstDown.uptimeMillis + 40L
    var change: PointerInputChange

    // Downs closer than 40 ms to the first are skipped and the wait goes on.
    do {
        change = awaitFirstDown()
    } while (change.uptimeMillis < minUptime)
    change
}

/*
 * Produces press interactions for one tap, passing each to interactionSource.a. A child job waits
 * out the optional press timeout, then creates a press and records it on the node, while the
 * gesture is awaited alongside it. If the gesture ends first, the job is cancelled, and a
 * successful tap gets a press and release at once. Otherwise the recorded press is ended with a
 * release on success or a cancel on failure.
 */
package unnamed

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import androidx.compose.foundation.interaction.PressInteraction

private suspend fun handlePressInteraction(
    pressScope: ClickableGesture,
    pressPoint: Long,
    interactionSource: rp8,
    delayPressInteraction: ClickableNode
) {
    coroutineScope {
        val delayJob = launch {
            if (delayPressInteraction.hasLongPressDelay()) {
                delay(Delays.PressTimeoutMillis)
            }
            val pressInteraction = PressInteraction.Press(pressPoint)
            interactionSource.a(pressInteraction)
            delayPressInteraction.pressInteraction = pressInteraction
        }
        val success = pressScope.awaitGesture()
        if (delayJob.isActive) {
            delayJob.cancel()
            // join waits until the cancelled job stops, so it cannot store a press on the node
            // after the field is cleared below.
            delayJob.join()
            if (success) {
                val pressInteraction = PressInteraction.Press(pressPoint)
                interactionSource.a(pressInteraction)
                interactionSource.a(PressInteraction.Release(pressInteraction))
            }
            delayPressInteraction.pressInteraction = null
        } else {
            // The delayed press was already emitted; end it with a release or a cancel
            delayPressInteraction.pressInteraction?.let {
                val endInteraction = if (success) {
                    PressInteraction.Release(it)
                } else {
                    PressInteraction.Cancel(it)
                }
                interactionSource.a(endInteraction)
            }
            delayPressInteraction.pressInteraction = null
        }
    }
}

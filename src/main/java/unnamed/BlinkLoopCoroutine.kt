/*
 * Runs a cursor blink loop as a coroutine body, stopping the previous blink job first and then
 * toggling state.cursorAlpha between 1 and 0 every 500 ms.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay

internal class BlinkLoopCoroutine(private val previous: Job?, private val state: CursorAnimationState) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Joining before writing alpha keeps the old loop's finally block from hiding the cursor
        // this loop has just shown.
        previous?.cancelAndJoin()
        try {
            state.cursorAlpha.setValue(1.0f)
            if (!state.isFocused) {
                awaitCancellation()
            }
            while (true) {
                delay(500L)
                state.cursorAlpha.setValue(0.0f)
                delay(500L)
                state.cursorAlpha.setValue(1.0f)
            }
        } finally {
            state.cursorAlpha.setValue(0.0f)
        }
    }
}

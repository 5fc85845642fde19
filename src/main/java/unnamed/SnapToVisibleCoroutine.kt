package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class SnapToVisibleCoroutine(private val state: CursorAnimationState) : suspend (CoroutineScope) -> Boolean {

    override suspend fun invoke(scope: CoroutineScope): Boolean {
        // The slot is cleared first, and the old job is handed to the new loop, which cancels it
        // and waits for it.
        val previous = state.job.getAndSet(null)
        val jobRef = state.job
        val coroutineJob = scope.launch(block = BlinkLoopCoroutine(previous, state))
        // Store the new job only if no other job was stored in the meantime
        while (true) {
            if (jobRef.compareAndSet(null, coroutineJob)) {
                return true
            }
            if (jobRef.get() != null) {
                return false
            }
        }
    }
}

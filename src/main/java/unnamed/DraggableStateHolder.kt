/*
 * Implements ScrollableState by routing every delta through onDelta. scroll runs the caller's
 * block under a MutatorMutex with dragScope as receiver, raising isDraggingState for the duration.
 * Each scrollBy through that scope also records the sign of the value onDelta returned.
 * dispatchRawDelta calls onDelta directly and leaves those flags alone.
 */
package unnamed

import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.coroutineScope
import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.MutatorMutex

class DraggableStateHolder(val onDelta: (Float) -> Float) : ScrollableState {
    val dragScope: ScrollScope =
        object : ScrollScope {
            override fun scrollBy(pixels: Float): Float {
                // NaN never reaches onDelta; 0 is returned and both sign flags keep their old
                // values.
                if (pixels.isNaN()) return 0.0f
                val newDelta = onDelta(pixels)
                // If onDelta returns 3f, positive is true and negative false; if it returns 0f,
                // both flags become false.
                isPositiveDeltaState.value = newDelta > 0.0f
                isNegativeDeltaState.value = newDelta < 0.0f
                return newDelta
            }
        }

    val mutatorMutex = MutatorMutex()

    val isDraggingState = mutableStateOf(false)

    val isPositiveDeltaState = mutableStateOf(false)
    val isNegativeDeltaState = mutableStateOf(false)

    override suspend fun scroll(
        scrollPriority: MutatePriority,
        block: suspend ScrollScope.() -> Unit
    ) {
        coroutineScope {
            isDraggingState.value = true
            try {
                // MutatorMutex orders competing scrolls by priority, and the finally block clears
                // the dragging flag even when the block throws or is cancelled.
                mutatorMutex.mutateWith(dragScope, scrollPriority, block)
            } finally {
                isDraggingState.value = false
            }
        }
    }

    override fun dispatchRawDelta(delta: Float): Float {
        return onDelta(delta)
    }

    override val isScrollInProgress: Boolean
        get() = isDraggingState.value
}

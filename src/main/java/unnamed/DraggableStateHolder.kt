package unnamed

import androidx.compose.foundation.gestures.DragScope
import androidx.compose.foundation.gestures.DraggableState
import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.MutatorMutex

class DraggableStateHolder(val onDelta: (Float) -> Float) : DraggableState {
    val dragScope: DragScope =
        object : DragScope {
            override fun dragBy(pixels: Float): Float {
                // A NaN delta is dropped: onDelta is not called and the direction flags stay as
                // they were.
                if (pixels.isNaN()) return 0.0f
                val newDelta = onDelta(pixels)
                // The flags follow the delta returned by onDelta, not the raw input. A result of
                // zero clears both.
                isPositiveDeltaState.value = newDelta > 0.0f
                isNegativeDeltaState.value = newDelta < 0.0f
                return newDelta
            }
        }

    val mutatorMutex = MutatorMutex()

    val isDraggingState = mutableStateOf(false)

    val isPositiveDeltaState = mutableStateOf(false)
    val isNegativeDeltaState = mutableStateOf(false)

    override suspend fun drag(
        dragPriority: MutatePriority,
        block: suspend DragScope.() -> Unit
    ) {
        coroutineScope {
            isDraggingState.value = true
            // finally resets the dragging flag even when block throws or is cancelled.
            try {
                mutatorMutex.mutateWith(dragScope, dragPriority, block)
            } finally {
                isDraggingState.value = false
            }
        }
    }

    /**
     * Raw deltas bypass the mutex and leave the direction flags unchanged.
     */
    override fun dispatchRawDelta(delta: Float): Float {
        return onDelta(delta)
    }

    override val isDragging: Boolean
        get() = isDraggingState.value
}

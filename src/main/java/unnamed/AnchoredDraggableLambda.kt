package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Launches a settle of the anchored state to the anchor picked for the given velocity.
 */
internal class AnchoredDraggableLambda<T>(
    private val anchorState: AnchoredDragState<T>,
) : suspend (CoroutineScope, Float) -> Unit {

    /**
     * The settle runs in a new coroutine on the given scope, so invoke returns without waiting for
     * it.
     */
    override suspend fun invoke(scope: CoroutineScope, velocity: Float) {
        scope.launch {
            val currentValue = anchorState.currentValue
            // The target comes from the current offset, the velocity and the value held before the
            // settle.
            val closestAnchor = anchorState.computeTargetAnchor(
                anchorState.offset,
                velocity,
                currentValue,
            )
            // the change to the target anchor is always confirmed here
            if (true) {
                sendValue(anchorState, closestAnchor, velocity)
            } else {
                sendValue(anchorState, currentValue, velocity)
            }
        }
    }
}

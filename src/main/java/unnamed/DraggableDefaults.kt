package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Velocity
import kotlinx.coroutines.CoroutineScope

// Drag callbacks that do nothing.
internal val NoOpOnDragStarted: suspend CoroutineScope.(startedPosition: Offset) -> Unit = {}
/**
 * The velocity passed on stop is a single Float, not a Velocity.
 */
internal val NoOpOnDragStopped: suspend CoroutineScope.(velocity: Float) -> Unit = {}

// Replaces NaN components with zero.
internal fun Velocity.withNaNAsZero(): Velocity =
    Velocity(if (x.isNaN()) 0f else x, if (y.isNaN()) 0f else y)

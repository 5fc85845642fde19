/*
 * Holds one running animation's state. The value and a running flag sit in Compose snapshot state,
 * while velocity, last frame time and finish time are plain fields.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.runtime.mutableStateOf
import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.animation.core.copy

internal class AnimationState3<T, V : AnimationVector>(
    value: T,
    val typeConverter: TwoWayConverter<T, V>,
    initialVelocityVector: V,
    var lastFrameTimeNanos: Long,
    val initialValue: T,
    val startTimeNanos: Long,
    val onFinished: () -> Unit
) {
    val valueState = mutableStateOf(value)

    var velocityVector: V = initialVelocityVector.copy()

    /**
     * Stays Long.MIN_VALUE until a finish time is written.
     */
    var finishedTimeNanos = Long.MIN_VALUE

    val isRunningState = mutableStateOf(true)
}

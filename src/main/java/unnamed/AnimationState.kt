/*
 * Holds an animation's current value in observable Compose state, together with a velocity vector
 * and frame timestamps. Because value reads through valueState, composition tracks changes to it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.copy
import androidx.compose.animation.core.TwoWayConverter

class AnimationState<T, V : AnimationVector>(
    val typeConverter: TwoWayConverter<T, V>,
    initialValue: T,
    initialVelocityVector: V? = null,
    var lastFrameTimeNanos: Long = Long.MIN_VALUE,
    var finishedTimeNanos: Long = Long.MIN_VALUE,
    var isRunning: Boolean = false
) : State<T> {
    /**
     * Backing observable state; writes to it are what readers of value see.
     */
    val valueState: MutableState<T> =
        mutableStateOf(initialValue)
    /**
     * A supplied velocity is copied, so later changes to the caller's vector do not affect this
     * state. Without one, a vector of the initial value's shape is created and reset to zero.
     */
    var velocityVector: V = initialVelocityVector?.copy()
        ?: typeConverter.convertToVector(initialValue).also { it.reset() }

    override val value: T
        get() = valueState.value

    override fun toString(): String {
        return "AnimationState(value=${valueState.value}, " +
                "velocity=${typeConverter.convertFromVector(velocityVector)}, " +
                "isRunning=$isRunning, " +
                "lastFrameTimeNanos=$lastFrameTimeNanos, " +
                "finishedTimeNanos=$finishedTimeNanos)"
    }
}

package unnamed

import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.Easing

/**
 * An animation spec that is based on a fixed [duration] and [delay].
 */
internal class DurationSpec<V : AnimationVector>(
    override val duration: Int,
    override val delay: Int,
    easing: Easing
) : VectorizedDurationSpec<V> {
    /**
     * Each vector component uses the same float spec, so all components share duration, delay and
     * easing.
     */
    private val animation: VectorizedFloatSpec<V> = VectorizedFloatSpec(FloatDurationSpec(duration, delay, easing))

    /**
     * Values and velocities are computed entirely by the float-based spec built above.
     */
    override fun valueAt(playTime: Long, initialValue: V, targetValue: V, initialVelocity: V): V =
        animation.valueAt(playTime, initialValue, targetValue, initialVelocity)

    override fun velocityAt(playTime: Long, initialValue: V, targetValue: V, initialVelocity: V): V =
        animation.velocityAt(playTime, initialValue, targetValue, initialVelocity)
}

/*
 * Animation spec with a fixed duration and delay. It delegates every value and velocity lookup to
 * one VectorizedFloatAnimationSpec built from a FloatTweenSpec with the same duration, delay and
 * easing, so each vector dimension follows the same eased tween.
 */
package unnamed

import androidx.compose.animation.core.FloatTweenSpec
import androidx.compose.animation.core.VectorizedDurationBasedAnimationSpec
import androidx.compose.animation.core.VectorizedFloatAnimationSpec
import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.Easing

/**
 * An animation spec that is based on a fixed [duration] and [delay].
 */
internal class DurationSpec<V : AnimationVector>(
    override val durationMillis: Int,
    override val delayMillis: Int,
    easing: Easing
) : VectorizedDurationBasedAnimationSpec<V> {
    /**
     * Built once at construction from read-only properties, so duration, delay and easing stay
     * fixed for this instance.
     */
    private val animation: VectorizedFloatAnimationSpec<V> = VectorizedFloatAnimationSpec(FloatTweenSpec(durationMillis, delayMillis, easing))

    override fun getValueFromNanos(playTime: Long, initialValue: V, targetValue: V, initialVelocity: V): V =
        animation.getValueFromNanos(playTime, initialValue, targetValue, initialVelocity)

    override fun getVelocityFromNanos(playTime: Long, initialValue: V, targetValue: V, initialVelocity: V): V =
        animation.getVelocityFromNanos(playTime, initialValue, targetValue, initialVelocity)
}

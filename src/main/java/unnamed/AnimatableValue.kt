/*
 * Holds a value of type T that a TwoWayConverter maps to a float vector, and tracks its current
 * value, a running flag and a velocity in an AnimationState. Snapping, stopping and running an
 * animation all go through the runDefault of one ScopedStateHolder. The init block sets the bounds
 * to infinity vectors matching the velocity vector's dimension. coerceToBounds clamps only when
 * the current bounds differ from those defaults.
 */
package unnamed

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.animation.core.AnimationVector3D
import androidx.compose.animation.core.TargetBasedAnimation
import androidx.compose.animation.core.TwoWayConverter

class AnimatableValue<T, V : FloatList>(
        initialValue: T,
        val typeConverter: TwoWayConverter<T, V>,
        targetValue: T? = null
) {
    val targetValue = targetValue

    /**
     * Source of truth for the value, the velocity vector and the last frame time; currentValue
     * reads from here.
     */
    private val animationState = AnimationState(typeConverter, initialValue)
    private val isRunningState = createState(false)
    /**
     * Observable copy of the value; snapTo writes it together with animationState so the two
     * agree.
     */
    private val currentValueState = createState(initialValue)
    /**
     * Every mutation runs through this holder's runDefault.
     */
    private val mutator: ScopedStateHolder = ScopedStateHolder()

    /**
     * Infinite default bounds; coerceToBounds compares the current bounds against them to decide
     * whether to clamp.
     */
    private val lowerBound: V
    private val upperBound: V

    private val currentUpperBound: V
    private val currentLowerBound: V

    init {
        ThresholdSpec(targetValue, 3)
        // The velocity vector's runtime type selects the constant, and any vector that is not 1D,
        // 2D or 3D falls into the 4D case.
        @Suppress("UNCHECKED_CAST") val lowerBound: V =
                when (animationState.velocityVector) {
                    is AnimationVector1D -> InfinityConstants.NEGATIVE_INFINITY_1D
                    is AnimationVector2D -> InfinityConstants.NEGATIVE_INFINITY_2D
                    is AnimationVector3D -> InfinityConstants.NEGATIVE_INFINITY_3D
                    else -> InfinityConstants.NEGATIVE_INFINITY_4D
                } as V
        @Suppress("UNCHECKED_CAST") val upperBound: V =
                when (animationState.velocityVector) {
                    is AnimationVector1D -> InfinityConstants.POSITIVE_INFINITY_1D
                    is AnimationVector2D -> InfinityConstants.POSITIVE_INFINITY_2D
                    is AnimationVector3D -> InfinityConstants.POSITIVE_INFINITY_3D
                    else -> InfinityConstants.POSITIVE_INFINITY_4D
                } as V
        currentLowerBound = lowerBound
        currentUpperBound = upperBound
        this.lowerBound = lowerBound
        this.upperBound = upperBound
    }

    val currentValue: T
        get() = animationState.value


    /**
     * Clears the velocity and running state first, then writes the bounds-coerced target to both
     * states.
     */
    suspend fun snapTo(targetValue: T) {
        mutator.runDefault {
            resetAnimation()
            coerceToBounds(targetValue).also {
                animationState.value = it
                currentValueState.value = it
            }
        }
    }

    private fun coerceToBounds(newValue: T): T {
        val converter = this.typeConverter
        val localUpperBound = currentUpperBound
        val localLowerBound = currentLowerBound
        // While both current bounds equal the infinite defaults, no vector conversion happens and
        // newValue is returned unchanged.
        if (localLowerBound != lowerBound || localUpperBound != upperBound) {
            var changed = false
            val vectorValue = converter.convertToVector(newValue)
            // Each component is clamped on its own; for example, with bounds [0, 10], a component
            // of 12 becomes 10 and one of -3 becomes 0.
            for (i in 0 until vectorValue.size()) {
                if (vectorValue[i] < localLowerBound[i] || vectorValue[i] > localUpperBound[i]) {
                    vectorValue.set(clamp(vectorValue[i], localLowerBound[i], localUpperBound[i]), i)
                    changed = true
                }
            }
            // Converts back only when some component changed, so an in-range value keeps its
            // original instance.
            if (changed) return converter.convertFromVector(vectorValue)
        }
        return newValue
    }

    /**
     * Calls reset on the velocity vector, puts Long.MIN_VALUE in lastFrameTimeNanos and marks the
     * value as not running.
     */
    internal fun resetAnimation() {
        with(animationState) {
            velocityVector.reset()
            lastFrameTimeNanos = Long.MIN_VALUE
        }
        isRunningState.value = false
    }


    /**
     * Uses the same holder as snapTo and runAnimation.
     */
    suspend fun stop() {
        mutator.runDefault(AnimatableStopCoroutine(this@AnimatableValue))
    }

    companion object {
        suspend fun <T, V : FloatList> runAnimation(
                animatable: AnimatableValue<T, V>,
                targetValue: T,
                animationSpec: AnimationSpec<T>,
                block: ((AnimatableValue<T, V>) -> Unit)? = null
        ): Any? {
            // The current velocity vector is converted to T; the animation gets it converted back
            // to a vector, and the runner gets it as T.
            val initialVelocity = animatable.typeConverter.convertFromVector(animatable.animationState.velocityVector)
            val animation = TargetBasedAnimation(
                    animationSpec,
                    animatable.typeConverter,
                    animatable.currentValue,
                    targetValue,
                    animatable.typeConverter.convertToVector(initialVelocity)
            )
            // Returns whatever runDefault returns for the runner. The runner is handed the last
            // frame time as it was read before the run started.
            return animatable.mutator.runDefault(
                    AnimationRunner(
                            animatable,
                            initialVelocity,
                            animation,
                            animatable.animationState.lastFrameTimeNanos,
                            block
                    )
            )
        }
    }
}

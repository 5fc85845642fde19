/*
 * Helpers that build animation specs with default values, so callers only pass the settings that
 * differ.
 */
package unnamed

import androidx.compose.animation.core.RepeatableSpec

fun <R> RepeatableSpec<R>.createRestartingFlow(restartLatchState: RepeatBehavior = RepeatBehavior.Restart) = ValueSourceFactory(this, restartLatchState)

// The damping ratio is always 1
fun <T> createSpringSpec(stiffness: Float = 1500.0f, visibilityThreshold: T? = null) = SpringConfig(1.0f, stiffness, visibilityThreshold)

/**
 * By default the animation runs for 300 with no delay and the default easing curve.
 */
fun <T> createTimedSpec(duration: Int = 300, delay: Int = 0, easing: EasingCurve = EasingDefaults.DEFAULT) = TweenConfig<T>(duration, delay, easing)

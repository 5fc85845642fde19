/*
 * Drives target-based animations frame by frame inside a coroutine. animateFloat and
 * animateWithTarget build a TargetBasedAnimation and hand it to runAnimation, which waits for
 * frames through runFrame. On each frame, stepAnimation turns the frame time into a scaled play
 * time, updates a per-run AnimationState3, copies it into the shared AnimationState and then calls
 * the caller's block.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import androidx.compose.animation.core.Animation
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.runtime.MonotonicFrameClock
import androidx.compose.animation.core.TargetBasedAnimation
import androidx.compose.animation.core.TwoWayConverter

internal suspend fun animateFloat(
    initialValue: Float,
    targetValue: Float,
    initialVelocity: Float,
    animationSpec: AnimationSpec<Float>,
    block: (Float, Float)->Unit
) {
    val converter = VectorConverters.floatConverter
    val toVector = converter.convertToVector
    // When the converter gives no vector for the initial velocity, a new vector is derived from
    // the initial value's vector instead.
    val initialVelocityVector: FloatList = toVector(initialVelocity) ?: toVector(initialValue).newVector()
    val animation = TargetBasedAnimation(
        animationSpec,
        converter,
        initialValue,
        targetValue,
        initialVelocityVector)
    runAnimation(
        AnimationState(converter, initialValue, initialVelocityVector),
        animation,
        Long.MIN_VALUE,
        Function2Adapter(block, 1)
    )
}

suspend fun < T, V : FloatList> runAnimation(
    animationState: AnimationState<T, V>,
    animation: Animation<T, V>,
    startTimeNanos: Long,
    block: (AnimationState3<T, V>) -> Unit
) {
    // The value and velocity at play time zero seed the per-run state in both start modes.
    val initialValue: T = animation.getValueFromNanos(0)
    val initialVelocity: V = animation.getVelocityFromNanos(0)
    // Holds this run's AnimationState3. Both branches must leave it set before the loop below,
    // which reads it with !!.
    val holder = MutableHolder<AnimationState3<T, V>>()
    try {
        // Long.MIN_VALUE: the start time is taken from the first frame
        if (startTimeNanos == Long.MIN_VALUE) {
            val durationScale: Float = getScaleFactor(
                coroutineContext
            )
            val animationLoop: AnimationLoop =
                AnimationLoop(holder, initialValue, animation, initialVelocity, animationState, durationScale, block)
            runFrame(animation, animationLoop)
        } else {
            // With a known start time, the per-run state is built now and stepped once at that
            // time, before any frame is awaited.
            val animationState3: AnimationState3<T, V> =
                AnimationState3<T, V>(initialValue,
                    animation.typeConverter,
                    initialVelocity,
                    startTimeNanos,
                    animation.getTargetValue(),
                    startTimeNanos,
                    OnFinishedCallback(animationState, 3))
            val durationScale: Float = getScaleFactor(
                coroutineContext
            )
            stepAnimation(animationState3, startTimeNanos, durationScale, animation, animationState, block)
            holder.value = animationState3
        }
        // The scale is read again on every iteration, so a context element whose value changes
        // during the run affects later frames.
        while (holder.value!!.isRunningState.value) {
            val durationScale: Float = getScaleFactor(
                coroutineContext
            )
            val frameAction: PlayerSeekAction = PlayerSeekAction(holder, durationScale, animation, animationState, block)
            runFrame(animation, frameAction)
        }
    } catch (e: CancellationException) {
        if (holder.value != null) {
            holder.value!!.isRunningState.value = java.lang.Boolean.FALSE
        }
        // The shared state's running flag is cleared only if its last frame time still equals this
        // run's, so a state last written by another run keeps its flag. The cancellation is then
        // rethrown.
        if (holder.value != null && holder.value!!.lastFrameTimeNanos == animationState.lastFrameTimeNanos) {
            animationState.isRunning = false
        }
        throw e
    }
}

private suspend fun  < T, V : FloatList> runFrame(animation: Animation<T, V>, frameBlock: Any?) {
    // A finished animation runs the action at once instead of waiting for another frame from the
    // context's frame clock.
    if (animation.isFinished()) {
        SuspendUtils.withOptionalContext(frameBlock)
    } else {
        MonotonicFrameClock.fromContext(coroutineContext).withFrameNanos(
            FrameCallback(frameBlock, 1)
        )
    }
}

suspend fun  < T, V : FloatList> animateWithTarget(
    state: AnimationState<T, V>,
    target: T,
    animationSpec: Receipt,
    block: (AnimationState3<T, V>) -> Unit
) {
    // The new animation starts from the state's current value and velocity, so retargeting
    // mid-flight carries the current velocity over.
    val value: T = state.valueState.value
    val typeConverter: TwoWayConverter<T, V> = state.typeConverter
    val velocityVector: V = state.velocityVector
    val animation: Animation<T, V> = TargetBasedAnimation<T, V>(
        animationSpec,
        typeConverter,
        value,
        target,
        velocityVector)
    // Continues from the state's last frame time while it is running; otherwise Long.MIN_VALUE
    // restarts timing on the first frame.
    runAnimation<T, V>(state, animation, if (state.isRunning) state.lastFrameTimeNanos else Long.MIN_VALUE, block)
}

fun  < T, V : FloatList> stepAnimation(
    scope: AnimationState3<T, V>,
    frameTimeNanos: Long,
    durationScale: Float,
    animation: Animation<T, V>,
    state: AnimationState<T, V>,
    block: (AnimationState3<T, V>) -> Unit
) {
    var playTime: Long
    // Play time is the elapsed frame time divided by the scale. Frame 1_016_000_000, start
    // 1_000_000_000 and scale 2 give 8_000_000 ns. A scale of 0 jumps straight to the full
    // duration, so the animation finishes on this step.
    playTime = if (durationScale == 0f) {
        animation.getDurationNanos()
    } else {
        ((frameTimeNanos - scope.startTimeNanos) / durationScale).toLong()
    }
    scope.lastFrameTimeNanos = frameTimeNanos
    val value: T = animation.getValueFromNanos(playTime)
    scope.valueState.value = value
    val velocityVector: V = animation.getVelocityFromNanos(playTime)
    scope.velocityVector = velocityVector
    // Finishing is recorded before the sync and the block, so both see the finish time and a false
    // running flag.
    if (animation.isFinishedAt(playTime)) {
        scope.finishedTimeNanos = scope.lastFrameTimeNanos
        scope.isRunningState.value = java.lang.Boolean.FALSE
    }
    syncAnimationState<T, V>(scope, state)
    block(scope)
}

fun getScaleFactor(context: CoroutineContext): Float {
    val element: FloatKeyed? = context[FloatKeyed.Key.key]
    // With no scale element in the context the scale is 1. A negative value is logged and still
    // returned unchanged.
    val value: Float = if (element != null) element.readFloat() else 1.0f
    if (value >= 0f) {
        return value
    }
    Logger.main.error("negative scale factor")
    return value
}

fun < T, V : FloatList> syncAnimationState(
    scope: AnimationState3<T, V>,
    state: AnimationState<T, V>
) {
    state.valueState.value = scope.valueState.value
    val targetList: V = state.velocityVector
    val srcList: V = scope.velocityVector
    // Velocity is copied element by element into the state's existing vector, up to the state's
    // size, so the scope's vector must be at least that long.
    for (i in 0 until targetList.size()) {
        val value: Float = srcList.getFloat(i)
        targetList.setValue(value, i)
    }
    state.finishedTimeNanos = scope.finishedTimeNanos
    state.lastFrameTimeNanos = scope.lastFrameTimeNanos
    state.isRunning = scope.isRunningState.value
}

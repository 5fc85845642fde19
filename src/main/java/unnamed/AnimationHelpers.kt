package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.Transition

val defaultAnimationSpec = CallbackLambda(2)

val lazyValue = lazy(LazyThreadSafetyMode.NONE, InitializerLambda(4))

/**
 * Updates the animation's target value. While the transition is seeking, the initial value is
 * updated as well.
 */
@Composable
fun <S, T, V : AnimationVector> Transition<S>.updateDeferredAnimation(
    animationState: Transition<S>.AnimationState<T, V>,
    initialValue: T,
    targetValue: T,
    animationSpec: FiniteAnimationSpec<T>
) {
    if (isSeeking) {
        // While seeking, the initial value is moved along with the target so the animation stays
        // aligned with the seek position.
        animationState.updateInitialAndTarget(initialValue, targetValue, animationSpec)
    } else {
        animationState.updateTarget(targetValue, animationSpec)
    }
}

/**
 * Remembers a [Transition.DeferredAnimation] for this transition. While the transition is seeking,
 * the animation's values are refreshed from its current segment.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun <S, T, V : AnimationVector> Transition<S>.rememberDeferredAnimation(
    typeConverter: TypeConverter<T, V>,
    label: String = "DeferredAnimation"
): Transition<S>.DeferredAnimation<T, V> {
    // Keyed on the transition, so a new transition gets a fresh deferred animation.
    val deferredAnim = remember(this) { DeferredAnimation(typeConverter, label) }
    DisposableEffect(deferredAnim) {
        // Leaving composition unregisters the animation from the transition.
        onDispose { removeDeferredAnimation(deferredAnim) }
    }
    if (isSeeking) {
        val data = deferredAnim.dataState.value
        if (data != null) {
            // Values are taken from the current segment's two states, with the spec assumed
            // finite.
            data.animation.updateInitialAndTarget(
                data.targetValueByState(segment.initialState),
                data.targetValueByState(segment.targetState),
                data.transitionSpec(segment) as FiniteAnimationSpec<T>
            )
        }
    }
    return deferredAnim
}

/**
 * Remembers an animation state for this transition and keeps its initial and target values
 * up to date.
 */
@Composable
fun <S, T, V : AnimationVector> Transition<S>.rememberAnimatedValue(
    initialValue: T,
    targetValue: T,
    animationSpec: FiniteAnimationSpec<T>,
    typeConverter: VectorConverter<T, V>
): Transition<S>.AnimationState<T, V> {
    val animationState = remember(this) {
        // Creation runs without read observation so the remembered block records no snapshot
        // reads.
        Snapshot.withoutReadObservation {
            // The vector is built from the target value and then reset, serving only as the
            // state's initial velocity vector.
            val vector = typeConverter.convertToVector(targetValue).also { it.reset() }
            AnimationState(initialValue, vector, typeConverter)
        }
    }
    updateDeferredAnimation(animationState, initialValue, targetValue, animationSpec)
    DisposableEffect(animationState) {
        onDispose { removeAnimation(animationState) }
    }
    return animationState
}

/**
 * Creates a [Transition] and puts it in the provided [targetState]. [targetState] is the end state
 * of the transition.
 *
 * @param targetState the end state of the transition
 * @param label an optional label to differentiate from other transitions
 */
@Composable
fun <T> createTransition(
    targetState: T,
    label: String? = null
): Transition<T> {
    // The transition starts in the first target state; later recompositions only call animateTo.
    val transition = remember { Transition(MutableTransitionState(targetState), null, label) }
    transition.animateTo(targetState)
    DisposableEffect(transition) {
        DeferredDisposable(transition)
    }
    return transition
}

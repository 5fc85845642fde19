package unnamed

/**
 * Suspending action that ends the animation currently running on state.
 */
class AnimatableStopCoroutine(val state: AnimatableValue<Any, AnimatedVector>) : suspend () -> Unit {
    override suspend fun invoke() {
        AnimatableValue.endAnimation(state)
    }
}

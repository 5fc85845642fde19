/*
 * A suspending callback that, when invoked, resets the animation of the animatable value it holds.
 */
package unnamed

class AnimatableStopCoroutine(val state: AnimatableValue<*, *>) : suspend () -> Unit {
    override suspend fun invoke() {
        state.resetAnimation()
    }
}

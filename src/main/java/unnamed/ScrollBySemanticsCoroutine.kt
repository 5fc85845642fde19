/*
 * A suspending scroll action that converts a packed distance to a float target. It then animates
 * from 0 toward that target with a spring, handing each frame to a scroll step.
 */
package unnamed

class ScrollBySemanticsCoroutine(
    val scrollState: ScrollAxisLogic,
    val distance: Long,
    val scrollLogic: ScrollValueRef,
) : suspend (ChronoOffsets) -> Unit {
    override suspend fun invoke(scope: ChronoOffsets) {
        val target = scrollState.offsetToFloat(distance)
        val onFrame = ScrollAnimationStep(scrollLogic, scrollState, scope)
        animateFloat(0.0f, target, 0.0f, createSpringSpec(7, null), onFrame)
    }
}

/*
 * Animates the owner's deltaAnimatable back to 0 with a spring, passing a RestartCallback for
 * restarts.
 */
package unnamed

private class ScrollDeltaApproachLambda(private val owner: ScrollDeltaTracker) {
    suspend operator fun invoke() {
        owner.deltaAnimatable.animateWithTarget(
            targetValue = 0f,
            animationSpec = spring(1, 0.5f),
            onRestart = RestartCallback()
        )
    }
}

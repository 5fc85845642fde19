/*
 * Drives an animated Dimension from the latest interaction. A press start maps to 12, hover enter
 * or focus gain maps to 8, and anything else, including null, maps to 6. updateSize animates
 * toward the new goal, and awaitSize snaps to the current goal. Both set lastSizeClass in a
 * finally block, so it is updated even if the suspend call is cancelled.
 */
package unnamed

class CoroutineWindowSizer {
    val sizeState: AnimatedValue<Dimension, FloatVector> = AnimatedValue(
        Dimension(6f),
        DimensionConverters.vectorConverter
    )
    var currentSizeClass: UiInteraction? = null
    var lastSizeClass: UiInteraction? = null

    suspend fun updateSize(newSizeClass: UiInteraction) {
        currentSizeClass = newSizeClass
        val goal = sizeFor(newSizeClass)
        try {
            // Skips the animation when the target already equals the goal. For example, a
            // HoverEnter that arrives after a FocusGain gives 8 both times, so nothing animates.
            if (sizeState.targetValue != Dimension(goal)) {
                sizeState.animateSizeTo(goal, lastSizeClass, newSizeClass)
            }
        } finally {
            lastSizeClass = newSizeClass
        }
    }

    suspend fun awaitSize() {
        val goal = sizeFor(currentSizeClass)
        if (sizeState.targetValue == Dimension(goal)) {
            return
        }
        try {
            sizeState.snapTo(Dimension(goal))
        } finally {
            lastSizeClass = currentSizeClass
        }
    }

    private fun sizeFor(sizeClass: UiInteraction?): Float {
        return when (sizeClass) {
            is Press.Start -> 12f
            is HoverEnter, is FocusGain -> 8f
            else -> 6f
        }
    }
}

/*
 * Forwards each placement call, with its float, the stored segments and false, to
 * MeasureUtils.resolveMaxValue and returns that result.
 */
package unnamed

import androidx.compose.ui.layout.Placeable

class AnimatedSegmentsLambda(
    private val segments: Array<AnimatedSegment>
) : Function2<Placeable.PlacementScope, Float, Any?> {
    override fun invoke(
        scope: Placeable.PlacementScope,
        value: Float
    ): Any? {
        return MeasureUtils.resolveMaxValue(scope, false, segments, value)
    }
}

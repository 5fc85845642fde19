/*
 * Composable function object that picks a color from StateColors using the enabled flag and the
 * interaction state collected from the tracker. It passes the color through rememberLatest and
 * returns the remembered value, wrapped in a new ColorValues, inside two nested replace groups.
 */
package unnamed

import androidx.compose.runtime.Composer

class EnabledColorFunction(
    private val colors: StateColors,
    private val isEnabled: Boolean,
    private val interactionSource: InteractionTracker
) : Function3<AnimationSegment, Composer, Int, ColorValues> {
    override fun invoke(animatedFloat: AnimationSegment, composer: Composer, value: Int): ColorValues {
        composer.startReplaceGroup(1423138213)
        composer.startReplaceGroup(727091888)
        val enabled = collectInteractionState(interactionSource, composer, 0)
        // The disabled check comes first, so when isEnabled is false the disabled color is used
        // even while the tracked interaction is active.
        val color: Long = if (!isEnabled) {
            colors.disabledColor
        } else if (enabled.value) {
            colors.activeColor
        } else {
            colors.inactiveColor
        }
        val colorState = rememberLatest(ColorValues(color), composer)
        composer.endReplaceGroup()
        val result = colorState.value.value
        composer.endReplaceGroup()
        return ColorValues(result)
    }
}

/*
 * Picks a color for one segment of an enter/exit transition: PreEnter to Visible reads the enter
 * holder's state, Visible to PostExit reads the exit holder's, and any other segment, or state
 * without data, yields DEFAULT_COLOR.
 */
package unnamed

import androidx.compose.animation.EnterExitState
import kotlin.jvm.internal.Lambda
import androidx.compose.animation.core.Transition

class EnterExitColorSelector(
    private val enterHolder: BaseHolder,
    private val exitHolder: ExitHolder,
) : Lambda<JpColor?>(1), Function1<Transition.Segment<EnterExitState>, JpColor?> {

    override fun invoke(
        segment: Transition.Segment<EnterExitState>,
    ): JpColor? = segment.run {
        when {
            isTransition(EnterExitState.PreEnter, EnterExitState.Visible) ->
                enterHolder.getState().data?.color ?: DEFAULT_COLOR
            isTransition(EnterExitState.Visible, EnterExitState.PostExit) ->
                exitHolder.getState().data?.color ?: DEFAULT_COLOR
            else -> DEFAULT_COLOR
        }
    }
}

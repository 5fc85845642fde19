/*
 * Holds every argument of one swipe item layout call so that the call can be replayed later with a
 * composer.
 */
package unnamed

import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda

/** Restarts the swipe item layout with the captured arguments. */
class ContentLambda4(
    @JvmField val state: GenericState<Any>,
    @JvmField val confirmValueChange: Function1<Any, Boolean>,
    @JvmField val modifier: Modifier,
    @JvmField val behavior: DismissBehavior,
    @JvmField val content: DismissContent,
    @JvmField val valuesEqual: Function2<SwipeValue, SwipeValue, Boolean>,
    @JvmField val scrollState: ListScrollState,
    @JvmField val changed: Int,
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        // The first argument must be a ComposerHandle; the cast throws for anything else.
        val composer = composerArg as ComposerHandle
        (changedArg as Number).toInt()
        // Bit 1 is forced on in the captured changed flags before ChangedFlags.update derives the
        // flags passed to draw; for example, changed 6 becomes 7.
        val flags = ChangedFlags.update(changed or 1)
        SwipeItemLayout.draw(state, confirmValueChange, modifier, behavior, content, valuesEqual, scrollState, composer, flags)
        return Unit
    }
}

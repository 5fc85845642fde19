/*
 * An effect callback that adds the popup view to its window manager, updates it with the callback,
 * position, tag and direction, and returns a disposer for that view.
 */
package unnamed

import androidx.compose.ui.unit.LayoutDirection

public class ViewAttachAction(
    public val view: PopupView,
    public val callback: Action0<Unit>,
    public val position: PopupPosition,
    public val tag: String,
    public val layoutDirection: LayoutDirection
) : (EffectScope) -> ViewDisposer {

    override fun invoke(scope: EffectScope): ViewDisposer {
        val view = this.view
        // The view is added before update runs, so update always works on an attached view.
        view.windowManager.addView(view, view.layoutParams)
        val tag = this.tag
        val layoutDirection = this.layoutDirection
        view.update(callback, position, tag, layoutDirection)
        return ViewDisposer(view)
    }
}

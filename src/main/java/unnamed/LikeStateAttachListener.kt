/*
 * The updater is registered with the item on attach and removed on detach, so a detached toolbar
 * leaves no registration on the item.
 */
package unnamed

import android.view.View
import flipboard.gui.actionbar.LikeIconUpdater
import flipboard.model.FeedItem

/** Keeps the like icon in step with the item while the toolbar is on screen. */
class LikeStateAttachListener(private val item: FeedItem, private val updater: LikeIconUpdater) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(view: View) {
        item.addObserver(updater)
    }

    override fun onViewDetachedFromWindow(view: View) {
        item.removeObserver(updater)
    }
}

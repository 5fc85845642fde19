/*
 * Resets an FLMediaView and applies the animate flag, both run after posting to the view's queue.
 */
package unnamed

import flipboard.gui.FLMediaView

object MediaViewUtils {
    /** Puts a media view in its default state, cleared, with animation on or off as given. */
    @JvmStatic
    fun applyDefaults(view: FLMediaView, animate: Boolean) {
        view.post {
            view.reset()
            view.onVisibilityChanged(animate)
        }
    }
}

/*
 * State shared by a touch handler and the end of the press animation: pressed marks a running
 * shrink, released marks a lift during that shrink.
 */
package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/** Press state of a view that shrinks while touched: a release during the shrink is kept until it ends. */
class TouchScaleHelper(val view: View) {
    var pressed = false
    var released = false
}

/** Ends the shrink of [helper]'s view; a release that came meanwhile scales the view back. */
class PressReleaseListener(val helper: TouchScaleHelper) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        helper.pressed = false
        if (helper.released) {
            helper.released = false
            // Scales back over 100 ms with no listener, so this listener is not called again when
            // the restore ends.
            helper.view.animate().scaleX(1f).scaleY(1f).setDuration(100).setListener(null)
        }
    }
}

/*
 * Resets a progress bar to 0 when an animation ends, but only if the bar reached 100, so a
 * finished load leaves the bar empty.
 */
package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.widget.ProgressBar

class ProgressAnimatorListener(val progressBar: ProgressBar) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        val bar = progressBar
        if (bar.progress == 100) {
            bar.progress = 0
        }
    }
}

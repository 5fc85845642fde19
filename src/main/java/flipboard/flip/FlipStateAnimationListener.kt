/*
 * End listener for page animations. Once the last running FlipLayout animation among the view's
 * children ends, it sets the FlipView to IDLE and calls onFlipFinished. End events that arrive
 * while the view is in FLIPPING state are ignored.
 */
package flipboard.flip

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

internal class FlipStateAnimationListener(val flipView: FlipView) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        val flipView = this.flipView
        if (flipView.flipState != FlipView.FlipState.FLIPPING) {
            val childCount = flipView.childCount
            for (i in 0 until childCount) {
                // Children that are not FlipLayout are skipped; the animation whose end is being
                // handled is excluded from the running check.
                val child = flipView.getChildAt(i) as? FlipLayout ?: continue
                val childAnimator = child.animator
                // Wait until every other page animation has finished
                if (childAnimator != animation && childAnimator.isRunning) {
                    return
                }
            }
            flipView.flipState = FlipView.FlipState.IDLE
            flipView.onFlipFinished()
        }
    }
}

/*
 * A one-shot end listener: it detaches itself from its animator, then calls onFlipFinished while
 * holding the FlipView's monitor, but only if the view still has an adapter.
 */
package flipboard.flip

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator

internal class AnimationEndListener(private val animator: ObjectAnimator, private val view: FlipView) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animator: Animator) {
        // Removing the listener first means a reused animator cannot call onFlipFinished again for
        // a later animation.
        this.animator.removeListener(this)
        if (view.flipAdapter != null) {
            synchronized(view) {
                view.onFlipFinished()
            }
        }
    }
}

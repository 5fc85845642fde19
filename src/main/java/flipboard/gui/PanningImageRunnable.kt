/*
 * Animates the image's translationX from its current value to panOffset at a constant speed, and
 * marks the view loaded when the animation ends.
 */
package flipboard.gui

import android.view.animation.LinearInterpolator

/**
 * Pans the image of [view] from where it is to its far end ([PanningImageView.panOffset]), taking the
 * part of the view's animation duration that the remaining distance needs, then marks it fully panned.
 */
class PanningImageRunnable(private val view: PanningImageView) : Runnable {
    override fun run() {
        val image = view.imageView
        // The remaining share of the full distance scales the duration. Example: panOffset -200,
        // translationX -50 and an animationDuration of 1000 give 150/200 of it, so 750 ms. When
        // panOffset is not negative the duration is 0.
        val duration = if (view.panOffset < 0) (view.animationDuration * (image.translationX - view.panOffset) / -view.panOffset).toLong() else 0L
        image.animate().translationX(view.panOffset).setDuration(duration).setInterpolator(LinearInterpolator())
            .withEndAction { view.imageLoaded = true }
    }
}

package unnamed

import android.graphics.drawable.Animatable2
import android.graphics.drawable.Drawable

/**
 * Animation callback that runs [startAction] when the animation starts and [endAction] when it ends.
 */
class DrawableAnimationCallback(
    val startAction: (() -> Unit)?,
    val endAction: (() -> Unit)?,
) : Animatable2.AnimationCallback() {
    /**
     * A null action makes that event a no-op; the drawable is ignored.
     */
    override fun onAnimationEnd(drawable: Drawable?) {
        endAction?.invoke()
    }

    override fun onAnimationStart(drawable: Drawable?) {
        startAction?.invoke()
    }
}

/*
 * Adapts two optional lambdas to an Animatable2Compat callback. The start action runs when the
 * animation starts and the end action when it ends, a null action is skipped, and the drawable
 * argument is ignored.
 */
package unnamed

import android.graphics.drawable.Drawable
import androidx.vectordrawable.graphics.drawable.Animatable2Compat

class DrawableCallbacks(
    @JvmField
    val onStartAction: (() -> Unit)?,
    @JvmField
    val onEndAction: (() -> Unit)?
) : Animatable2Compat.AnimationCallback() {
    override fun onAnimationEnd(drawable: Drawable?) {
        onEndAction?.invoke()
    }

    override fun onAnimationStart(drawable: Drawable?) {
        onStartAction?.invoke()
    }
}

package unnamed

import android.graphics.drawable.Drawable

/**
 * Either action may be null, in which case that drawable event is ignored.
 */
class DrawableCallbacks(
    @JvmField
    val onStartAction: (() -> Unit)?,
    @JvmField
    val onEndAction: (() -> Unit)?
) : mz() {
    override fun onDrawableEnd(drawable: Drawable?) {
        onEndAction?.invoke()
    }

    override fun onDrawableStart(drawable: Drawable?) {
        onStartAction?.invoke()
    }
}

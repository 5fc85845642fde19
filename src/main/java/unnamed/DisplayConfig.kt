/*
 * Stateless helpers reading the context's display metrics, resources and package manager.
 */
package unnamed

import android.content.Context
import android.content.ContextWrapper
import android.app.Activity
import android.content.Intent
import android.graphics.Paint

/** Screen-unit conversions and small context helpers. */
object DisplayConfig {
    /**
     * Adding 0.5 before truncating rounds to nearest: 10 dp at density 2.625 is 26.25, plus 0.5
     * gives 26.75, so 26 px.
     */
    @JvmStatic
    fun dpToPx(dp: Float, context: Context): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun pxToDp(px: Int, context: Context): Int = (px / context.resources.displayMetrics.density + 0.5f).toInt()

    /** The MRAID close region of an expanded ad: 50 dp square in the top right corner. */
    @JvmStatic
    fun getExpandCloseParams(context: Context) =
        android.widget.RelativeLayout.LayoutParams(dpToPx(50f, context), dpToPx(50f, context)).apply {
            addRule(android.widget.RelativeLayout.ALIGN_PARENT_TOP)
            addRule(android.widget.RelativeLayout.ALIGN_PARENT_RIGHT)
        }

    @JvmStatic
    fun statusBarHeight(context: Context): Int {
        // Finds the platform dimension by name; id 0 means it is absent, giving height 0.
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id == 0) 0 else context.resources.getDimensionPixelSize(id)
    }

    /** Whether some activity can handle [intent]. */
    @JvmStatic
    fun canResolve(context: Context, intent: Intent): Boolean = intent.resolveActivity(context.packageManager) != null

    /** The activity behind [context], or [context] itself when none wraps it. */
    @JvmStatic
    fun unwrapContext(context: Context): Context {
        var current = context
        // Descends through base contexts until it reaches an Activity or a non-wrapper; a null
        // base context ends the walk.
        while (current !is Activity && current is ContextWrapper) current = current.baseContext ?: break
        // Without an Activity the original context is returned, not the innermost one reached.
        return if (current is Activity) current else context
    }

    /** Text paints draw anti-aliased with sub-pixel positioning. */
    @JvmStatic
    fun setupPaint(paint: Paint) {
        // OR keeps the flags the paint already had.
        paint.flags = paint.flags or Paint.ANTI_ALIAS_FLAG or Paint.SUBPIXEL_TEXT_FLAG
    }
}

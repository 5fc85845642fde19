/*
 * Color helpers for tinting: filters are memoized in a shared LRU cache of 32 entries, and the
 * other functions are plain color math.
 */
package unnamed

import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.LruCache
import androidx.core.graphics.ColorUtils

object ColorUtil {
    /** Tint filters by color, shared because the same few colors are applied over and over. */
    @JvmField
    val filterCache = LruCache<Int, ColorFilter>(32)

    /** A filter that paints a drawable's shape in [color]. */
    @JvmStatic
    fun colorFilter(color: Int): ColorFilter =
        filterCache.get(color) ?: PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN).also { filterCache.put(color, it) }

    /** Whether [color] is not fully transparent. */
    @JvmStatic
    fun hasAlpha(color: Int): Boolean = Color.alpha(color) != 0

    /** [color] darkened for the pressed state. */
    @JvmStatic
    fun pressedVariant(color: Int): Int = ColorUtils.blendARGB(color, Color.BLACK, 0.2f)
}

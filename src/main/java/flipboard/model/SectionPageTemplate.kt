/*
 * Describes one page layout template: a list of rectangular areas for portrait, an optional
 * separate list for landscape, dp size bounds for the screens it fits, and flags for first-page
 * use. The `getAreas` method picks the area list for an orientation. Each `Area`'s getters then
 * give its coordinates for that orientation. `supportsPagination` checks the bounds against the
 * device's display metrics.
 */
package flipboard.model

class SectionPageTemplate(
    val name: String,
    val description: String,
    val types: List<String>,
    val minWidthDp: Int = 0,
    val minHeightDp: Int = 0,
    val maxWidthDp: Int = Int.MAX_VALUE,
    val maxHeightDp: Int = Int.MAX_VALUE,
    val maxFrequency: Float = 0f,
    val areas: List<Area>,
    val areasLandscape: List<Area>? = null,
    val allowedAsFirstPage: Boolean = false,
    val allowedAsFirstPageForPriorityOrdered: Boolean = false,
    val tweetList: Boolean = false,
    val allowOverlayLogo: Boolean = false
) {

    // Landscape layouts fall back to the portrait areas when none are defined
    fun getAreas(portrait: Boolean): List<Area> {
        return if (portrait || areasLandscape == null)
            areas
        else
            areasLandscape
    }

    /**
     * Counts only the portrait areas, even when `areasLandscape` holds a different number.
     */
    val numberOfItems: Int
        get() = areas.size

    /**
     * Whether this device's screen, in either orientation, falls within the template's size bounds.
     */
    fun supportsPagination(): Boolean {
        // `Resources.getSystem()` gives whole-device metrics, not a window's. Dp is pixels divided
        // by density, truncated by `toInt`; for example, 1080 px at density 2.625 gives 411 dp.
        val metrics = android.content.res.Resources.getSystem().displayMetrics
        val widthDp = (metrics.widthPixels / metrics.density).toInt()
        val heightDp = (metrics.heightPixels / metrics.density).toInt()
        // Bounds are inclusive. The second clause swaps the axes, so a 411x866 screen also matches
        // a template allowing widths 800..900 and heights 400..420. With the default bounds of
        // 0..Int.MAX_VALUE, every screen size matches.
        return (widthDp in minWidthDp..maxWidthDp && heightDp in minHeightDp..maxHeightDp) ||
            (heightDp in minWidthDp..maxWidthDp && widthDp in minHeightDp..maxHeightDp)
    }

    fun isAllowedAsFirstPage(isPriorityOrdered: Boolean): Boolean {
        // `&&` binds tighter than `||`, so `allowedAsFirstPageForPriorityOrdered` alone returns
        // true for either ordering, while `allowedAsFirstPage` counts only when not priority
        // ordered.
        return allowedAsFirstPage && !isPriorityOrdered || allowedAsFirstPageForPriorityOrdered
    }

    /**
     * When `landscapeArea` is true, the stored values are returned unchanged in both orientations.
     * Otherwise in landscape, x=0, y=0.5, w=1, h=0.5 reads as x=0.5, y=0, w=0.5, h=1.
     */
    class Area(
        val x: Float,
        val y: Float,
        val width: Float,
        val height: Float,
        val fullBleedPortrait: Boolean = false,
        val fullBleedLandscape: Boolean = false,
        val landscapeArea: Boolean = false
    ) {
        // In landscape, areas not defined for landscape are rotated by swapping the axes
        fun getHeight(portrait: Boolean): Float {
            return if (portrait || landscapeArea)
                height
            else
                width
        }

        fun getWidth(portrait: Boolean): Float {
            return if (portrait || landscapeArea)
                width
            else
                height
        }

        fun getX(portrait: Boolean): Float {
            return if (portrait || landscapeArea)
                x
            else
                y
        }

        fun getY(portrait: Boolean): Float {
            return if (portrait || landscapeArea)
                y
            else
                x
        }
    }

}

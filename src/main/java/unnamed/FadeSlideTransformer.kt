/*
 * Sets each pager page's alpha and offset from its position.
 */
package unnamed

import android.view.View
import androidx.viewpager.widget.ViewPager
import kotlin.math.abs

/** Pages fade out as they leave the center and slide at half the pager's speed. */
class FadeSlideTransformer : ViewPager.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        page.alpha = (1 - abs(position)).coerceIn(0f, 1f)
        // Example: at position 0.5, alpha is 0.5 and the page shifts left by a quarter of its
        // width.
        page.translationX = -position * page.width / 2
    }
}

/*
 * Moves the strip of a SlidingTitleLayout as the ViewPager scrolls, and when a page is selected
 * while the pager is idle, snaps the strip to that page with zero offset.
 */
package unnamed

import androidx.viewpager.widget.ViewPager
import flipboard.gui.board.SlidingTitleLayout

class SlidingTitleLayoutPageListener(val layout: SlidingTitleLayout) : ViewPager.OnPageChangeListener {
  var scrollState: Int = 0

  override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    val childCount = layout.container.childCount
    // Ignores positions outside the title container's children.
    if (childCount != 0 && position >= 0 && position < childCount) {
      layout.updateStrip(positionOffset, position)
    }
  }

  override fun onPageScrollStateChanged(state: Int) {
    this.scrollState = state
  }

  override fun onPageSelected(position: Int) {
    if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
      layout.updateStrip(0f, position)
    }
  }
}

/*
 * Watches the carousel's scroll state so it never rests on one of its two end copies.
 */
package unnamed

import androidx.viewpager.widget.ViewPager

/**
 * Keeps an auto-scrolling carousel endless: when it settles on one of the wrap-around copies at
 * either end, it jumps without animation to the page that copy stands for.
 */
class AutoScrollPageListener(private val pager: AutoScrollViewPager) : ViewPager.SimpleOnPageChangeListener() {
    override fun onPageScrollStateChanged(state: Int) {
        // Acts only once scrolling settles, and does nothing below three pages. With 5 pages,
        // settling on 0 jumps to 3 and settling on 4 jumps to 1.
        if (state != ViewPager.SCROLL_STATE_IDLE || pager.pageCount < 3) return
        when (pager.currentItem) {
            0 -> pager.setCurrentItem(pager.pageCount - 2, false)
            pager.pageCount - 1 -> pager.setCurrentItem(1, false)
        }
    }
}

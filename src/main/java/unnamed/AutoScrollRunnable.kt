/*
 * After each animated step the runnable posts itself again on the pager, so a single post starts a
 * repeating cycle.
 */
package unnamed

/** Moves the carousel one page on and comes back after the auto-scroll interval. */
class AutoScrollRunnable(private val pager: AutoScrollViewPager) : Runnable {
    override fun run() {
        pager.setCurrentItem(pager.currentItem + 1, true)
        pager.postDelayed(this, AutoScrollViewPager.AUTO_SCROLL_INTERVAL.toLong())
    }
}

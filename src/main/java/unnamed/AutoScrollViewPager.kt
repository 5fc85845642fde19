/*
 * Drives a ViewPager that posts autoScrollRunnable on a delay while the view is attached and has
 * pages. It cancels the runnable on detach and on touch, and reschedules it when a touch is
 * released. setCardSections must run first, since it sets the adapter and pageCount, and every
 * scheduling branch checks pageCount. Each scheduling path removes pending callbacks before
 * posting, so the runnable is never queued twice.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.animation.Interpolator
import android.widget.Scroller
import androidx.viewpager.widget.ViewPager
import flipboard.model.ConfigSection

class AutoScrollViewPager(context: Context) : ViewPager(context) {
    
    var autoScrollRunnable: AutoScrollRunnable? = null
    var startPosition: Int = 0
    var pageCount: Int = 0
    
    public override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        
        val runnable = autoScrollRunnable
        removeCallbacks(runnable)
        
        // A pageCount of zero means setCardSections has not run yet, so the pager jumps to no item
        // and schedules nothing.
        if (pageCount > 0) {
            setCurrentItem(startPosition)
            postDelayed(runnable, AUTO_SCROLL_INTERVAL.toLong())
        }
    }
    
    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeCallbacks(autoScrollRunnable)
    }
    
    override fun onStartTemporaryDetach() {
        super.onStartTemporaryDetach()
        removeCallbacks(autoScrollRunnable)
    }
    
    override fun onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach()
        removeCallbacks(autoScrollRunnable)
        if (pageCount > 0) {
            postDelayed(autoScrollRunnable, AUTO_SCROLL_INTERVAL.toLong())
        }
    }
    
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val runnable = autoScrollRunnable
        
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                removeCallbacks(runnable)
            }
            
            MotionEvent.ACTION_MOVE -> {
                removeCallbacks(runnable)
            }
            
            // Only a release restarts the cycle, and it waits the longer 5000 ms
            // CURRENT_ITEM_DELAY instead of the 2000 ms interval.
            MotionEvent.ACTION_UP -> {
                removeCallbacks(runnable)
                if (pageCount > 0) {
                    postDelayed(runnable, CURRENT_ITEM_DELAY)
                }
            }
        }
        
        return super.onTouchEvent(event)
    }
    
    /**
     * The list must be non-empty, because its first and last elements are read directly. For
     * sections A, B, C the pager holds C, A, B, C, A, pageRange is 1..3 to cover the real pages,
     * and pageCount is 5.
     */
    fun setCardSections(cardSectionList: List<ConfigSection>) {
        // Surround the sections with a copy of the last and of the first one
        val pagerSections = ArrayList<ConfigSection>()
        pagerSections.add(cardSectionList[cardSectionList.size - 1])
        pagerSections.addAll(cardSectionList)
        pagerSections.add(cardSectionList[0])
        
        val adapter = CardSectionAdapter()
        adapter.context = context
        adapter.sections = pagerSections
        adapter.inflater = context.getSystemService("layout_inflater") as LayoutInflater
        adapter.pageRange = IntRange(1, pagerSections.size - 2)
        setAdapter(adapter)
        pageCount = pagerSections.size
    }
    
    class SpeedScroller(
        context: Context,
        interpolator: Interpolator
    ) : Scroller(context, interpolator) {
        
        /**
         * Every scroll duration is multiplied by this. At the default 0.0 scrolls finish at once,
         * while 2.0 turns a 250 ms scroll into 500 ms.
         */
        var durationScale: Double = 0.0
        
        override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
            super.startScroll(startX, startY, dx, dy, (duration * durationScale).toInt())
        }
        
    }
    
    companion object {
        const val AUTO_SCROLL_INTERVAL = 2000
        private const val CURRENT_ITEM_DELAY = 5000L
    }
    
}

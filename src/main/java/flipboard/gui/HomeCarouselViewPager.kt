/*
 * A ViewPager that swaps in its own Scroller by reflection so programmatic page changes can take a
 * fixed duration. scrollToPage sets a long duration, blocks all touches, and stores a callback
 * that finishScroll runs once the pager reports idle, then restores defaults. setScrollEnabled
 * separately gates swipe paging. updateActive passes the active flag to the selected page through
 * the adapter.
 */
package flipboard.gui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.Scroller
import androidx.viewpager.widget.ViewPager
import flipboard.gui.board.HomeCarouselPagerAdapter
import unnamed.ActivatablePager
import flipboard.space.SectionPageController
import unnamed.ScrollInterpolator
import unnamed.ViewStates

class HomeCarouselViewPager : ViewPager, ActivatablePager {
    var active: Boolean = false
    private var scrollEnabled = true
    private var scrollDuration = DEFAULT_SCROLL_DURATION
    private var touchEnabled = true
    private var onScrollFinished: (() -> Unit)? = null
    private var pagerScrollState = ViewPager.SCROLL_STATE_IDLE

    /**
     * A scrollDuration of -1 keeps the caller's or Scroller's default; any other value, such as
     * 1500 from scrollToPage, overrides every scroll.
     */
    inner class CarouselScroller(context: Context, interpolator: ScrollInterpolator) : Scroller(context, interpolator) {
        override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int) {
            if (scrollDuration != -1) {
                super.startScroll(startX, startY, dx, dy, scrollDuration)
            } else {
                super.startScroll(startX, startY, dx, dy)
            }
        }

        override fun startScroll(startX: Int, startY: Int, dx: Int, dy: Int, duration: Int) {
            super.startScroll(startX, startY, dx, dy, if (scrollDuration != -1) scrollDuration else duration)
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val interpolator = ScrollInterpolator()
        try {
            // If the private field is missing or cannot be set, the exceptions are swallowed and
            // the stock scroller stays, so scrollToPage still works at the pager's own speed.
            val declaredField = ViewPager::class.java.getDeclaredField("mScroller")
            declaredField.isAccessible = true
            declaredField.set(this, CarouselScroller(context, interpolator))
        } catch (ignore: NoSuchFieldException) {
        } catch (ignore: IllegalArgumentException) {
        } catch (ignore: IllegalAccessException) {
        }

        // Tracks the scroll state for scrollToPage, and ends any programmatic scroll once the
        // pager is idle.
        addOnPageChangeListener(object : SimpleOnPageChangeListener() {
            override fun onPageScrollStateChanged(state: Int) {
                pagerScrollState = state
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    finishScroll()
                }
            }
        })
    }

    fun scrollToPage(position: Int, onFinished: (() -> Unit)? = null) {
        // If we were already on the target page, we are done already.
        if (currentItem == position) {
            onFinished?.invoke()
            return
        }
        // A pending callback from an earlier call runs before being replaced, so it is not
        // dropped.
        scrollDuration = LONG_SCROLL_DURATION
        touchEnabled = false
        onScrollFinished?.invoke()
        onScrollFinished = onFinished
        setCurrentItem(position)
        // No scroll started (not laid out yet, or the index was clamped), so no idle event will
        // follow; restore the defaults and run the callback here.
        if (pagerScrollState == ViewPager.SCROLL_STATE_IDLE) {
            finishScroll()
        }
    }

    private fun finishScroll() {
        // The callback is cleared before it runs, so a callback that calls scrollToPage keeps the
        // new callback it stores.
        scrollDuration = DEFAULT_SCROLL_DURATION
        touchEnabled = true
        val callback = onScrollFinished
        onScrollFinished = null
        callback?.invoke()
    }

    fun setScrollEnabled(scrollEnabled: Boolean) {
        this.scrollEnabled = scrollEnabled
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Returns false for every event during a programmatic scroll, so child pages get no
        // touches either.
        return touchEnabled && super.dispatchTouchEvent(ev)
    }

    override fun updateActive(activate: Boolean): Boolean {
        active = activate
        val adapter = adapter as? HomeCarouselPagerAdapter
        if (adapter != null) {
            val position = adapter.selectedPosition
            // The last page is activated through its root view; other positions go through their
            // page controller.
            if (position == adapter.lastIndex()) {
                ViewStates.setActive(adapter.currentPage?.rootView, active)
            } else {
                adapter.getPageController(position)?.setActive(activate, true)
            }
        }
        return active
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // Unlike touchEnabled, this only stops paging swipes; touches still reach the child pages
        // through dispatchTouchEvent.
        return scrollEnabled && super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return scrollEnabled && super.onTouchEvent(ev)
    }

    companion object {
        private const val DEFAULT_SCROLL_DURATION = -1
        private const val LONG_SCROLL_DURATION = 1500
    }
}

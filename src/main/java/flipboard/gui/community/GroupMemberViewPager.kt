package flipboard.gui.community

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

// A ViewPager whose swiping between pages can be switched off
class GroupMemberViewPager(context: Context, attrs: AttributeSet) : ViewPager(context, attrs) {

    // When true, touch events are neither intercepted nor handled, so the pages can't be swiped
    var disableSwipe : Boolean = false
    
    /**
     * Returning false keeps the pager from taking touches from its pages.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean =
            if (disableSwipe) {
                false
            } else {
                super.onInterceptTouchEvent(ev)
            }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean =
            if (disableSwipe) {
                // Returning false means the drag that would change page is never handled.
                false
            } else {
                super.onTouchEvent(ev)
            }
}

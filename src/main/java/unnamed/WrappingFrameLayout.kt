/*
 * Watches touches without intercepting them itself, and stops the parent from intercepting once a
 * drag is mainly horizontal.
 */
package unnamed

import android.content.Context
import android.view.MotionEvent
import android.widget.FrameLayout
import kotlin.math.abs

/**
 * Holds a horizontal pager inside a vertical list: once a drag moves sideways past [touchSlop],
 * the list no longer takes the gesture.
 */
class WrappingFrameLayout(context: Context) : FrameLayout(context) {
    /**
     * Zero until set, so any mostly sideways move counts.
     */
    @JvmField var touchSlop = 0
    private var downX = 0f
    private var downY = 0f

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = abs(ev.x - downX)
                // For example, with a slop of 16, a down at (100,100) and a move to (130,110) give
                // dx 30, beating both 16 and dy 10, so the parent is blocked.
                if (dx > touchSlop && dx > abs(ev.y - downY)) parent?.requestDisallowInterceptTouchEvent(true)
            }
        }
        return super.onInterceptTouchEvent(ev)
    }
}

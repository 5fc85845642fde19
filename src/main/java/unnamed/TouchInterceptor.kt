/*
 * Single-method callback that takes a motion event and returns a boolean.
 */
package unnamed

import android.view.MotionEvent

/**
 * Handles touch events forwarded by [TouchEventForwarder].
 */
interface TouchInterceptor {
    fun onTouchEvent(event: MotionEvent): Boolean
}

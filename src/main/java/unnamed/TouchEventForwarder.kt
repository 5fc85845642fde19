package unnamed

import android.view.MotionEvent

/**
 * Class that forwards touch events to the inner handler
 */
class TouchEventForwarder(
    val outer: TouchInterceptor
) : (MotionEvent) -> Unit {

    /**
     * Whatever onTouchEvent returns is discarded, because this callback returns Unit.
     */
    override fun invoke(event: MotionEvent) {
        outer.onTouchEvent(event)
    }
}

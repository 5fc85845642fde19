package unnamed

import android.view.MotionEvent

class TouchEventLambda(val owner: TouchFilter) : Function1<MotionEvent, Unit> {
    /**
     * Forwards each touch event to the owner's handler.
     */
    override fun invoke(p1: MotionEvent) { owner.onTouchEvent.invoke(p1) }
}

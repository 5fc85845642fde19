/*
 * Hides its children from the framework except while drawing: it lays out nothing, measures as 0
 * by 0, ignores layout requests and reports zero children outside dispatchDraw.
 */
package unnamed

import android.graphics.Canvas
import android.view.ViewGroup

class GatedViewGroup protected constructor() : ViewGroup(null){
    var dispatchingDraw = false

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        return
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(0 , 0);
    }

    override fun requestLayout() {
        return
    }

    // Children are only visible to the framework while drawing.
    override fun getChildCount(): Int {
        return if (dispatchingDraw) {
            super.getChildCount()
        } else 0
    }

    /**
     * Runs one full draw pass if any child has needsDraw set, and none otherwise; every child must
     * be a GatedChildView or the cast throws, and the finally clears the flag even when drawing
     * fails.
     */
    override fun dispatchDraw(canvas: Canvas) {
        val childCount = super.getChildCount()
        for (index in 0 until childCount) {
            val child = this.getChildAt(index) as GatedChildView
            if (!child.needsDraw) continue
            dispatchingDraw = true
            try {
                super.dispatchDraw(canvas)
            } finally {
                dispatchingDraw = false
            }
            return
        }
    }
}

package unnamed

import android.graphics.Rect

class ExclusionRectUpdater : ExclusionRectUpdaterBase() {
    /**
     * Coordinates are local to the view, so origin 0,0 with its width and height covers all of it.
     */
    override fun setExclusionRects(viewToSetOn: GestureView, viewWidth: Int, viewHeight: Int) {
        // Exclude the view's full bounds from system gestures
        viewToSetOn.setSystemGestureExclusionRects(
            listOf(Rect(0, 0, viewWidth, viewHeight))
        )
    }
}

package unnamed

import android.view.View

/**
 * Sets the frame rate a view requests.
 */
object FrameRateHelper {
    @JvmStatic
    fun applyFrameRate(view: View, requestedFrameRate: Float) {
        // The rate goes straight to the view with no range check.
        view.setRequestedFrameRate(requestedFrameRate)
    }
}

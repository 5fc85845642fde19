/*
 * Copies an Android BackEvent's touch position, progress and swipe edge into a BackEvent2, reading
 * the frame time by reflection on API 36 and above and using 0 below that.
 */
package unnamed

import android.annotation.SuppressLint
import android.os.Build
import android.window.BackEvent

@SuppressLint(value = ["WrongConstant"])
fun convertBackEvent(event: BackEvent): BackEvent2 {
    val touchX = event.touchX
    val touchY = event.touchY
    val progress = event.progress
    val swipeEdge = event.swipeEdge
    val frameTimeMillis: Long
    if (Build.VERSION.SDK_INT >= 36) {
        frameTimeMillis = BackEvent::class.java.getMethod("getFrameTimeMillis").invoke(event) as Long
    } else {
        frameTimeMillis = 0L
    }
    return BackEvent2(progress = progress, touchX = touchX, touchY = touchY, swipeEdge = swipeEdge, frameTimeMillis = frameTimeMillis)
}

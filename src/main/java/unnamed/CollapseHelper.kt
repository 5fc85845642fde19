/*
 * Keeps one timestamp: zero means not shown and any other value is the moment the view appeared,
 * so calls that repeat the current visibility are ignored.
 */
package unnamed

import android.os.SystemClock

/**
 * Tracks an ad view going on and off screen: [CollapseListener.onImpression] when it is shown,
 * [CollapseListener.onViewed] with the time it stayed on screen when it is hidden again.
 */
class CollapseHelper(private val listener: CollapseListener) {
    private var shownAt = 0L

    fun setVisible(visible: Boolean) {
        if (visible && shownAt == 0L) {
            shownAt = SystemClock.elapsedRealtime()
            listener.onImpression()
        } else if (!visible && shownAt != 0L) {
            // E.g. shown at 10000 ms and hidden at 12500 ms gives onViewed(2500); elapsedRealtime
            // is not affected by wall-clock changes.
            val durationMs = SystemClock.elapsedRealtime() - shownAt
            shownAt = 0L
            listener.onViewed(durationMs)
        }
    }

    interface CollapseListener {
        fun onImpression()
        fun onViewed(durationMs: Long)
    }
}

/*
 * Ad views take visible-percent updates, answering each with a Boolean, and report their
 * full-screen state.
 */
package unnamed

/** An ad view told how much of it is on screen. */
interface AdTracking {
    fun onVisiblePercentChanged(pct: Int): Boolean

    fun isFullScreen(): Boolean
}

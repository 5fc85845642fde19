package unnamed

/**
 * Callbacks for the start, end and cancellation of a swipe gesture.
 */
interface SwipeListener {
    fun onSwipeStart()
    fun onSwipeEnd()
    fun onSwipeCancel()
}

/*
 * Tap receiver whose public fields carry state between the touch listener's taps.
 */
package unnamed

/**
 * Receives taps from [DoubleTapTouchListener]; [armed] is true when a tap follows the last one
 * within the double-tap window.
 */
abstract class DoubleTapTarget {
    @JvmField
    var lastTapTime = 0L

    @JvmField
    var armed = false

    abstract fun onTap()
}

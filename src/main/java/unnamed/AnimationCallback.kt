/*
 * A pair of start and end hooks with no arguments or results.
 */
package unnamed

/**
 * Told when an animation starts and ends.
 */
interface AnimationCallback {
    fun onStart()
    fun onEnd()
}

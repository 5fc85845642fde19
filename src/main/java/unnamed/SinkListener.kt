/*
 * A functional interface with one callback that takes no arguments, usable as a Kotlin lambda.
 */
package unnamed

fun interface SinkListener {
    fun onEvent()
}

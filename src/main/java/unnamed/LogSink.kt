/*
 * A single-method fun interface, so a Kotlin lambda can serve as one.
 */
package unnamed

fun interface LogSink {
    fun invoke(value: Any?)
}

/*
 * A single-method interface, so Kotlin callers can pass a lambda.
 */
package unnamed

/** Told on the main thread once an ad's impression has been logged. */
fun interface ImpressionCallback {
    fun onImpressionLogged()
}

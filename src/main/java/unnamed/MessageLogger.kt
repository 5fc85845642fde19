/*
 * Contract for tagged message and warning logging and for LoginEvent callbacks.
 */
package unnamed

interface MessageLogger {
    fun logMessage(level: String?, tag: String, event: String?, details: String)
    fun logWarning(level: String?, tag: String, event: String?)
    fun onEvent(event: LoginEvent?)
}

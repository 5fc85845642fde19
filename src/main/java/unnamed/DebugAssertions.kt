/*
 * A debug build throws IllegalStateException with the message. Any other build logs the message as
 * an error to the main logger and returns, so the caller carries on.
 */
package unnamed

import flipboard.service.FlipboardManager

/** Checks that must hold: a failure throws in a debuggable build and is only logged otherwise. */
object DebugAssertions {
    @JvmStatic
    fun fail(message: String) {
        if (FlipboardManager.instance.isDebugBuild()) throw IllegalStateException(message)
        Logger.main.error(message)
    }
}

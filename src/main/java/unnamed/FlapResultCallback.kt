/*
 * Turns a FlapObjectResult into an ActivityCallback call: null on success, a localized retry
 * message on failure.
 */
package unnamed

import flipboard.core.R
import flipboard.model.FlapObjectResult
import flipboard.service.FlipboardManager

/**
 * Passes `null` to [callback] when the [FlapObjectResult] succeeded, otherwise an error message.
 */
class FlapResultCallback<T>(private val callback: ActivityCallback) : CheckedConsumer<T> {
    override fun accept(result: T) {
        // Throws ClassCastException if the value is not a FlapObjectResult.
        result as FlapObjectResult<*>
        if (!result.success) {
            val msg = when (result.errorcode) {
                // Both branches return the same string, so every error code yields the same
                // message.
                1102, 1107 -> FlipboardManager.instance.appContext.getString(R.string.please_try_again_later)
                else -> FlipboardManager.instance.appContext.getString(R.string.please_try_again_later)
            }
            callback(msg)
        } else {
            callback(null)
        }
    }
}

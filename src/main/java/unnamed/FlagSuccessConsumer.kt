/*
 * Logs a flag response: an info line when it reports success, a warning when it does not. The info
 * tag gains the logger's name unless the flag logger is the main logger.
 */
package unnamed

import android.util.Log
import flipboard.model.flapresponse.FlipboardBaseResponse

class FlagSuccessConsumer<T : Any>(val socialActivityId: String?) : io.reactivex.rxjava3.functions.Consumer<T> {

    override fun accept(response: T) {
        val success = (response as FlipboardBaseResponse).success
        if (success) {
            val logger = FlagLog.logger
            if (logger.enabled) {
                Log.i(if (logger === Logger.main) Logger.TAG else Logger.TAG + ": " + logger.name, "successfully flagged item " + socialActivityId)
                return
            }
        } else if (Logger.main.enabled) {
            Log.w(Logger.TAG, "failed to flag " + socialActivityId)
        }
    }
}

/*
 * Logs a warning naming the social activity id when flagging fails, ignoring the error itself.
 */
package unnamed

import android.util.Log

class FlagFailureConsumer<T : Any>(val socialActivityId: String?) : io.reactivex.rxjava3.functions.Consumer<T> {

    override fun accept(throwable: T) {
        if (Logger.main.enabled) {
            Log.w(Logger.TAG, "failed to flag " + socialActivityId)
        }
    }
}

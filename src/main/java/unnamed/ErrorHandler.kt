package unnamed

import flipboard.activities.FlipboardActivity
import io.reactivex.rxjava3.functions.Consumer

class ErrorHandler : Consumer<Throwable> {

    // Holds the activity used by [accept].
    var target: Any? = null

    override fun accept(t: Throwable) {
        // The cast throws unless target holds a FlipboardActivity when an error arrives.
        handleError(target as FlipboardActivity)
    }

    companion object {
        @JvmField
        val instance = ErrorHandler()

        /** Logs an error that reaches no caller. */
        @JvmStatic
        fun handle(t: Throwable) {
            Logger.main.error(t)
        }
    }
}

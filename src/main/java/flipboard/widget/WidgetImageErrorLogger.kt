/*
 * Handles image-load errors by writing a fixed debug line when the widget manager's logger is
 * enabled; the main logger uses the bare tag, others append their name.
 */
package flipboard.widget

import android.util.Log

import unnamed.CheckedConsumer
import unnamed.Strings
import unnamed.Logger

/**
 *  Logs errors that occur when loading widget background images.
 */
object WidgetImageErrorLogger : CheckedConsumer<Throwable> {
    override fun accept(e: Throwable) {
        val logger = FlipboardWidgetManager.instance.logger
        if (logger.isEnabled) {
            Log.d(if (logger === Logger.main) Logger.TAG else Strings.concat(Logger.TAG, ": ", logger.name), "widget image onError")
        }
    }
}

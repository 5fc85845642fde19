/*
 * Reacts only to Resumed lifecycle events: it clears PrerollAdManager.isLoading and logs when the
 * ad logger is enabled.
 */
package unnamed

import android.util.Log

internal class AppForegroundLogger<T> : CheckedConsumer<T> {
    override fun accept(t: T) {
        if (t is ActivityLifecycleTracker.Event.Resumed) {
            val logger = PrerollAdManager.logger
            if (logger.isEnabled) {
                // The main logger uses the bare tag, and other loggers add their name after a
                // colon.
                Log.d(
                    if (logger === Logger.main) Logger.TAG else "${Logger.TAG}: ${logger.name}",
                    "app foregrounded"
                )
            }
            PrerollAdManager.isLoading = false
        }
    }

    companion object {
        @JvmField
        val instance = AppForegroundLogger<Any?>()
    }
}

package unnamed

import android.util.Log

/**
 * On Resumed, clears PrerollAdManager.isLoading. Logging happens only when the ad logger is
 * enabled. A named logger's name is appended to the tag.
 */
internal class AppForegroundLogger<T> : Consumer2<T> {
    override fun accept(t: T) {
        if (t is AppInfo.Event.Resumed) {
            val logger = PrerollAdManager.adLogger
            if (logger.isEnabled) {
                Log.d(
                    if (logger === Logger3.rootLogger) Logger3.tag else "${Logger3.tag}: ${logger.name}",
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

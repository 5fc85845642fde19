/*
 * Each level carries the android.util.Log priority constant it prints with.
 */
package unnamed

import android.util.Log

/** Levels of the support SDK's log, with their logcat priorities. */
enum class LogLevel(val priority: Int) {
    DEBUG(Log.DEBUG),
    WARN(Log.WARN),
    ERROR(Log.ERROR),
}

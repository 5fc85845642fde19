/*
 * Writes through Log.println at the level's priority and appends a throwable's stack trace after a
 * newline; when enabled is false, nothing is written.
 */
package unnamed

import android.util.Log

/** The support SDK's log: writes to logcat, and only while [enabled] (the app passes its debuggable flag). */
class ApiLogger(private val enabled: Boolean) {
    fun log(priority: LogLevel, tag: String, message: String, throwable: Throwable?) {
        if (enabled) Log.println(priority.priority, tag, if (throwable == null) message else message + '\n' + Log.getStackTraceString(throwable))
    }
}

/*
 * These are static logging helpers over java.util.logging, each looking up a logger named by the
 * caller object's runtime simple class name.
 */
package unnamed

import java.util.logging.Level
import java.util.logging.Logger

object AppLogger {
    const val defaultLimit: Int = 0
    const val defaultLevel: Int = 0
    @JvmStatic
    fun getLogger(o: Any) : Logger {
        return Logger.getLogger(o::class.java.simpleName)
    }

    @JvmStatic
    fun logFine(o: Any, msg: String?) {
        getLogger(o).log(Level.FINE, msg)
    }

    @JvmStatic
    fun logInfo(o: Any, msg: String?) {
        getLogger(o).log(Level.INFO, msg)
    }

    @JvmStatic
    fun logWarning(o: Any, msg: String?) {
        getLogger(o).log(Level.WARNING, msg)
    }

    @JvmStatic
    fun logSevere(o: Any, msg: String?) {
        // Only the severe level swaps a null message for an empty string.
        getLogger(o).log(Level.SEVERE, msg ?: "")
    }

    @JvmStatic
    fun logDebug(o: Any, msg: String?) {
        // Debug messages use the FINE level, the same as logFine.
        getLogger(o).log(Level.FINE, msg)
    }
}

package unnamed

import flipboard.model.FlapObjectResult
import java.io.IOException
import java.util.logging.Level
import java.util.logging.Logger

object AppLogger : ResultConsumer, ResultMapper {
    const val defaultLimit: Int = 0
    const val defaultLevel: Int = 0
    @JvmField
    val infoHolder = InfoHolder(null)

    @JvmStatic
    fun getLogger(o: Any) : Logger {
        // Loggers are keyed by the simple class name, so classes with the same simple name in
        // different packages share one.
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
        // A null message becomes an empty string here, unlike in the other levels.
        getLogger(o).log(Level.SEVERE, msg ?: "")
    }

    @JvmStatic
    fun logDebug(sourceLibraryName: String?, message: String?) {
        // This and the other LogHandler calls do nothing while no logger is set.
        logger?.log(LogLevel.DEBUG, sourceLibraryName, message, null )
    }

    @JvmStatic
    fun logError(sourceLibraryName: String?, message: String?, throwable: Throwable?) {
        logger?.log(LogLevel.ERROR, sourceLibraryName, message, throwable)
    }

    @JvmField
    var logger: LogHandler? = null

    @JvmStatic
    fun logCredsChange(s: String?) {
        logger?.log(LogLevel.WARN, "HSCredsChangeManager", s, null )
    }

    /**
     * Builds the attributes for [subject]; bits of [mask] reset [flag] (1), clear the enabled state (2)
     * and drop [marker] (4).
     */
    @JvmStatic
    fun create(subject: Subject, flag: Boolean, marker: Marker?, mask: Int): SubjectAttributes {
        // Example: a mask of 5 forces the flag to false and drops the marker, but keeps the
        // subject enabled.
        val checkedFlag = if ((mask and 1) != 0) false else flag
        val enabled = (mask and 2) == 0
        val effectiveMarker = if ((mask and 4) != 0) null else marker
        // A null marker gives a null set, not an empty one.
        return SubjectAttributes(subject, enabled, checkedFlag, if (effectiveMarker != null) setOf(effectiveMarker) else null, 34)
    }

    @JvmStatic
    fun cancelChannel(channel: CancellableChannel) {
        channel.cancel(IOException("Channel was cancelled"))
    }

    override fun accept(result: Any?) {
        // A result that is not a FlapObjectResult throws ClassCastException; a successful one
        // passes silently.
        if ((result as FlapObjectResult<*>).success) {
            return
        }
        BundleUtils.fail("Server says unsuccessful")
    }

    override fun apply(value: Any?): Any? {
        // Only casts; a value of another type throws ClassCastException.
        return value as ResponsePayload
    }
}

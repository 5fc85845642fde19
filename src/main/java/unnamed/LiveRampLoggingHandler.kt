/*
 * A java.util.logging handler that install places alone on the root logger. It turns each record
 * into a console line for logcat and a file line that carries the thread name. Companion fields
 * hold the shared state: debugEnabled gates logcat, debugDefault gates the file, logDir and
 * logFile locate it, and packageName tags console lines. Before each file write, rotateLogs points
 * logFile at today's file. Each record is then also sent to DebugDataReporter from a coroutine on
 * the main dispatcher.
 */
package unnamed

import com.liveramp.ats.LiveRampSdk
import android.util.Log
import com.liveramp.ats.model.DebugData
import com.liveramp.ats.model.LogInfo
import com.liveramp.ats.model.getStoredDealIDs
import com.liveramp.ats.model.getStoredEnvelope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.logging.Handler
import java.util.logging.Level
import java.util.logging.LogManager
import java.util.logging.LogRecord
import java.util.logging.Logger
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

class LiveRampLoggingHandler : Handler() {
    class LogSetup {
        fun rotateLogs(logDirectory: File) {
            val logDirPath = logDirectory.absoluteFile.toString()
            // The name is the current date in the default time zone as yyyy-MM-dd plus .log, so
            // each calendar day gets one file.
            val logFileName = "$logDirPath/${SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Calendar.getInstance().time)}.log"
            // logFile is reassigned on every call, so after midnight the next publish moves
            // writing to the new day's file.
            logFile = File(logFileName)
            if (!logDirectory.exists()) {
                // mkdir makes only the last path element; with a missing parent the later
                // createNewFile throws IOException, which publish catches and logs.
                logDirectory.mkdir()
            }
            // Rotation only runs when today's file does not exist yet, so the first record of a
            // new day zips every older .log file.
            if (logFile?.exists() == false) {
                // Older log files are zipped and removed once a new day's file is started
                logDirectory.listFiles()?.asSequence()?.filter {
                    println(it.extension.lowercase(Locale.ROOT))
                    ".${it.extension.lowercase(Locale.ROOT)}" == ".log"
                }?.toList()?.forEach { theFile ->
                    val zippedFile = File(theFile.absolutePath.replace(".log", ".zip"))
                    try {
                        // use closes the zip stream, and the file stream beneath it, even when
                        // writing throws.
                        ZipOutputStream(FileOutputStream(zippedFile)).use { zipOutputStream ->
                            val entry = ZipEntry(theFile.absolutePath.substringAfter("."))
                            zipOutputStream.run {
                                putNextEntry(entry)
                                write(theFile.readBytes())
                                closeEntry()
                            }
                        }
                        // The source is deleted only after the zip stream closes without an
                        // exception. A failed zip keeps the .log file, which is then retried on
                        // the next rotation.
                        theFile.delete()
                    } catch (ex: Exception) {
                        // A failure is logged for this file only; the loop goes on with the
                        // remaining files.
                        AppLogger.logWarning(this, "Log file exception: ${ex.message}")
                    }
                }
                // This runs after zipping, so the new file for today is never zipped along with
                // the older ones.
                logFile?.createNewFile()
            }
        }

        fun install() {
            // An empty name selects the root logger. Removing its existing handlers means each
            // record goes through this handler only.
            val rootLogger: Logger = LogManager.getLogManager().getLogger("")
            val handlers = rootLogger.getHandlers()
            for (handler in handlers) {
                rootLogger.removeHandler(handler)
            }
            rootLogger.addHandler(LiveRampLoggingHandler())
            // Loggers that inherit the root level pass FINE and above; FINER and FINEST never
            // reach publish.
            rootLogger.setLevel(Level.FINE)
            // A null SDK context leaves packageName null, and console lines then carry no package
            // tag.
            packageName = LiveRampSdk.context?.packageName
        }
    }

    companion object {
        var packageName: String? = null
        var logDir: File? = null
        var logFile: File? = null
        val setup = LogSetup()
        var debugEnabled: Boolean? = false
        /**
         * Only the value true enables the file; false and null both skip it.
         */
        var debugDefault: Boolean? = false
        /**
         * Lambda and invoke frames are named by class. For class a.Outer$inner and method invoke
         * the prefix is "inner() ", and a class with no $ gives its whole name. Method
         * load$default gives "load() ", and plain run gives "run() ".
         */
        private fun methodPrefix(stackTraceElement: StackTraceElement): String {
            if (stackTraceElement.methodName.startsWith("invoke")) {
                var clazz = stackTraceElement.className
                clazz = clazz.substringAfterLast("\$", clazz).substringBefore("\$")
                return "$clazz() "
            } else if (stackTraceElement.methodName.contains("$")) {
                return "${stackTraceElement.methodName.substringBefore("$")}() "
            }
            return "${stackTraceElement.methodName}() "
        }

        private fun formatLocation(stackTraceElement: StackTraceElement) =
            "(${stackTraceElement.fileName}:${stackTraceElement.lineNumber}) "

        /**
         * Matching is on the exact level value, so levels such as FINER or CONFIG get no prefix.
         */
        private fun levelPrefix(level: Level) = when (level.intValue()) {
            Level.FINE.intValue() -> "DEBUG "
            Level.INFO.intValue() -> "INFO "
            Level.WARNING.intValue() -> "WARNING "
            Level.SEVERE.intValue() -> "ERROR "
            else -> ""
        }
    }

    /**
     * Records from okhttp3 loggers are filtered out. Records with no logger name are filtered out
     * as well, because the comparison with false fails on null.
     */
    override fun isLoggable(record: LogRecord?): Boolean =
        super.isLoggable(record) && record != null &&
        record.loggerName?.contains("okhttp3") == false

    /**
     * close and flush do nothing; every record is written with appendText, which leaves no stream
     * open.
     */
    override fun close() {
    }

    override fun flush() {
    }

    override fun publish(logRecord: LogRecord?) {
        // Logger does not call isLoggable on its handlers, so publish applies the level and
        // okhttp3 filter itself.
        if (!isLoggable(logRecord)) return

        logRecord?.let { logRecord ->
            // The first frames belong to the logging framework; the caller is the first frame outside this handler
            val stackTrace = Thread.currentThread().stackTrace
            // Skips the first seven frames, which belong to the thread and logging framework, then
            // finds the first frame from a class whose name does not contain this handler's simple
            // name.
            val callerOffset = stackTrace.drop(7).indexOfFirst { !(it.className.orEmpty().contains(LiveRampLoggingHandler::class.java.simpleName)) }
            // If every frame after the skipped ones belongs to this handler, the caller can't be
            // found and the record is dropped.
            if (callerOffset == -1) return
            // The offset is relative to the dropped prefix, so the skipped seven frames are added
            // back. For example, an offset of 2 gives stack index 9.
            val index = callerOffset + 7

            // indexOfFirst found this frame within the dropped list, so the index is inside
            // stackTrace.
            val stackTraceElement = stackTrace[index]
            // A record without a level is treated as FINE, giving DEBUG priority and the DEBUG
            // prefix.
            val level = logRecord.level?: Level.FINE
            // Matching is exact here as well: CONFIG, FINER and custom levels fall to Log.DEBUG,
            // while their prefix stays empty.
            val androidPriority = when(level.intValue()) {
                Level.SEVERE.intValue() -> Log.ERROR
                Level.WARNING.intValue() -> Log.WARN
                Level.INFO.intValue() -> Log.INFO
                else -> Log.DEBUG
            }
            val consoleMsgBuilder = StringBuilder()
            val logMsgBuilder = StringBuilder()
            val calendar = Calendar.getInstance()

            val formattedDate = "${SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.getDefault()).format(calendar.time)} "

            // The console line leaves out the thread name. It adds the package in brackets when
            // debugEnabled is true and packageName is non-empty.
            consoleMsgBuilder.run {
                append(formattedDate)
                        .append(levelPrefix(level))
                        .append("com.liveramp.ats 2.9.0")
                        .append(packageName.let { if (debugEnabled == true && !it.isNullOrEmpty()) " [$it]" else "" })
                        .append(" ")
                        .append(formatLocation(stackTraceElement))
                        .append(methodPrefix(stackTraceElement))
                        .append(logRecord.message)
            }

            // The file line has no package tag but names the current thread, and the message is
            // followed by a newline.
            logMsgBuilder
                    .append(formattedDate)
                    .append(levelPrefix(level))
                    .append("2.9.0 ")
                    .append(formatLocation(stackTraceElement))
                    .append(methodPrefix(stackTraceElement))
                    .append("${Thread.currentThread().name}: ")
                    .append(logRecord.message)
                    .append('\n')

            logRecord.thrown?.let { throwable ->
                consoleMsgBuilder.append(": ${Log.getStackTraceString(throwable)}")
            }

            logRecord.thrown?.let { throwable ->
                logMsgBuilder.append(": ${Log.getStackTraceString(throwable)}")
            }

            try {
                // With debug off, only warnings and errors reach logcat. With debug on, or when
                // debugEnabled is null, every level is printed.
                if (debugEnabled == false) {
                    if (androidPriority == Log.WARN || androidPriority == Log.ERROR) {
                        Log.println(androidPriority, "LiveRampLogger", consoleMsgBuilder.toString())
                    }
                } else {
                    Log.println(androidPriority, "LiveRampLogger", consoleMsgBuilder.toString())
                }

                // Writing to the file is gated separately by debugDefault, and rotation is checked
                // before every write.
                if (debugDefault == true) {
                    // With logDir null no rotation runs, and the write goes to logFile's current
                    // value, if it has one.
                    logDir?.let {
                        setup.rotateLogs(it)
                    }
                    logFile?.let {
                        // appendText opens, writes and closes the file for each record, in UTF-8.
                        it.appendText(logMsgBuilder.toString())
                    }
                }
            } catch (ex: Exception) {
                Log.e(LiveRampLoggingHandler::class.java.simpleName, "Error logging message", ex)
                // If logcat or the file write fails, the record is not reported remotely.
                return
            }

            try {
                // The configuration is read on the logging thread, and only the report itself runs
                // on the main dispatcher.
                val config = LiveRampSdk.configurationService?.configuration
                // A new scope is made per record and not kept, so nothing cancels the launched
                // report; launch returns at once.
                CoroutineScope(Dispatchers.Main).launch {
                    // The report uses the same level and method prefixes as the printed lines,
                    // with the time in milliseconds as a Double.
                    val logDatum = LogInfo(
                        logMessage = logRecord.message,
                        level = levelPrefix(level),
                        className = stackTraceElement.className,
                        methodName = methodPrefix(stackTraceElement),
                        lineNumber = stackTraceElement.lineNumber,
                        timestamp = calendar.timeInMillis.toDouble()
                    )

                    // Stored deal IDs and envelope are read inside the coroutine, on the main
                    // thread.
                    val debugData =
                        DebugData(
                            logInfo = logDatum,
                            dealIds = getStoredDealIDs(),
                            envelope = getStoredEnvelope(),
                        )

                    // config is null when the SDK has no configuration service yet, and it is
                    // passed on as null.
                    DebugDataReporter.report(debugData, config)
                }
            } catch (ex: Exception) {
                // Only failures while reading the configuration or launching reach this catch;
                // exceptions inside the coroutine do not.
                Log.e(LiveRampLoggingHandler::class.java.simpleName, "Error logging message", ex)
            }
        }
    }
}

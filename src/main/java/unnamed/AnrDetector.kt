/*
 * Detects when Android reports this app's own process as not responding, and saves the main
 * thread's stack as an ANR report. checkForAnr scans the ActivityManager's error-state list for
 * NOT_RESPONDING entries that carry this process's uid. For each one it turns the main looper
 * thread's stack into a JSON array string. It saves only stacks that differ from lastStackTrace
 * and that StackInspector accepts. Any throwable goes to ExceptionGuard instead of the caller.
 */
package unnamed

import android.app.ActivityManager
import android.os.Looper
import org.json.JSONArray
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

object AnrDetector {

    @JvmField
    val scheduler: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()

    @JvmField
    val myUid = android.os.Process.myUid()

    @JvmField
    var lastStackTrace: String = ""

    @JvmField
    val watchdog = AnrWatchdog()

    @JvmStatic
    fun checkForAnr(manager: ActivityManager) {
        // Does nothing while ExceptionGuard lists this class as disabled.
        if (!ExceptionGuard.disabledClasses.contains(AnrDetector::class.java)) {
            try {
                // orEmpty turns a null error-state list into a loop that runs zero times.
                for (processInfo in manager.processesInErrorState.orEmpty()) {
                    if (processInfo.condition == ActivityManager.ProcessErrorStateInfo.NOT_RESPONDING
                        && processInfo.uid == myUid
                    ) {
                        val mainThread = Looper.getMainLooper().thread
                        val thisStackTrace = mainThread.stackTrace
                        val stackArray = JSONArray()
                        for (element in thisStackTrace) {
                            stackArray.put(element.toString())
                        }
                        // One string per stack, with one array element per frame, so two stacks
                        // can be compared with a plain string inequality.
                        val stackTraceString = stackArray.toString()
                        // Report each distinct main-thread stack only once.
                        if (stackTraceString != lastStackTrace && StackInspector.isReportable(mainThread)) {
                            // This is set before the save, so the same stack stays suppressed even
                            // if the save throws.
                            lastStackTrace = stackTraceString
                            ReportData.Builder.forAnr(processInfo.shortMsg, stackTraceString)
                                .save()
                        }
                    }
                }
            } catch (ex: Throwable) {
                ExceptionGuard.handle(AnrDetector::class.java, ex)
            }
        }
    }
}

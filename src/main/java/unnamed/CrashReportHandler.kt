/*
 * Sits in front of the previously installed uncaught exception handler. On a crash it saves an
 * error report when any throwable in the cause chain has a frame that ReportFiles accepts, then
 * hands the crash on. sendCrashReports later loads the saved report files, keeps the valid ones in
 * ReportOrder, and uploads some of them with a callback that receives all of them.
 */
package unnamed

import java.io.File
import kotlin.math.min
import org.json.JSONArray

class CrashReportHandler(
    val previousHandler: Thread.UncaughtExceptionHandler?
) : Thread.UncaughtExceptionHandler {

    override fun uncaughtException(thread: Thread, ex: Throwable) {
        // prev lets the loop stop when a throwable is its own cause.
        var curr: Throwable? = ex
        var prev: Throwable? = null

        // Walk the cause chain; record a crash report once a matching frame is found.
        loop@while (curr != null && curr !== prev) {
            for (element in curr.stackTrace) {
                if (ReportFiles.isReportableFrame(element)) {
                    // The notes are recorded before the report is built from the same exception.
                    CrashNotes.record(ex)
                    // Only the top exception is recorded, even when the match is in a cause.
                    ErrorReport.Companion.create(ex, ErrorReport.Type.CrashReport).save()
                    // Leaves the whole walk, so at most one report is saved per crash.
                    break@loop
                }
            }

            prev = curr
            curr = curr.cause
        }

        // The previous handler always runs, whether or not a report was saved.
        previousHandler?.uncaughtException(thread, ex)
    }

    companion object {

        @JvmField
        var instance: CrashReportHandler? = null

        @JvmStatic
        fun sendCrashReports() {
            // Nothing is loaded or sent while reporting is disabled.
            if (ReportingState.isDisabled()) return

            val crashesDir = ReportFiles.reportsDirectory()
            // A missing directory gives an empty list, so an empty array is sent.
            val files = crashesDir?.listFiles(ReportFileFilter()) ?: arrayOf<File>()
            val crashReports = files.map { ErrorReport.Companion.load(it) }
            // Invalid reports are dropped before sorting.
            val unsentReports = crashReports.filter { it.isValid() }
            val orderedReports = ListSorting.sortedBy(ReportOrder(), unsentReports)

            val reportsArray = JSONArray()

            // At most 5 reports are sent, but the callback gets the whole sorted list.
            for (i in 0 until min(orderedReports.size, 5)) {
                reportsArray.put(orderedReports[i])
            }

            ReportFiles.sendReports("crash_reports", reportsArray, ReportsSentCallback(orderedReports))
        }
    }
}

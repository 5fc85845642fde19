/*
 * On failure, shows a dialog on the report activity with a failure title and an edit button that
 * simply dismisses it.
 */
package unnamed

import androidx.appcompat.app.AlertDialog
import flipboard.core.R
import flipboard.jira.ReportIssueActivity

class ReportFailureHandler<T>(private val activity: ReportIssueActivity) : CheckedConsumer<T> {

    override fun accept(t: T) {
        // A non-Throwable argument throws ClassCastException here. The Throwable itself is
        // otherwise unused.
        t as Throwable
        AlertDialog.Builder(activity).setTitle(R.string.uploading_issue_report_failed_title)
            .setPositiveButton(R.string.report_issue_edit, null)
            // The dialog cannot be cancelled
            .setCancelable(false)
            .show()
    }
}

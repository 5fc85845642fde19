/*
 * Failure view holder: two text views plus error and offline title and message strings; the whole
 * view retries on click.
 */
package unnamed

import android.view.View
import android.widget.TextView
import flipboard.core.R

/** The failure view of a list that could not load: a title, a message, and a tap to retry. */
class ErrorState(val view: View, retry: View.OnClickListener) {
    /**
     * Fields are non-null, so a layout lacking these ids makes construction throw.
     */
    val titleView: TextView = view.findViewById(R.id.loading_failed_title)
    val messageView: TextView = view.findViewById(R.id.loading_failed_message)
    val errorTitle = view.bindString(R.string.dialog_error_title)
    val errorMessage = view.bindString(R.string.dialog_error_message)
    val offlineTitle = view.bindString(R.string.offline_title)
    val offlineMessage = view.bindString(R.string.offline_message)

    init {
        view.setOnClickListener(retry)
    }
}

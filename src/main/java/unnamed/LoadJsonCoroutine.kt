/*
 * Shows pretty-printed JSON in the explorer activity: it hides the list and shows the spinner,
 * formats the argument's string off the main thread, then shows the text, or the loading-failed
 * message when formatting gives null, and enables sharing.
 */
package unnamed

import android.view.View
import flipboard.activities.JsonExplorerActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadJsonCoroutine(
    private val activity: JsonExplorerActivity,
    private val argument: Any
) {
    suspend fun invoke(): Unit? {
        activity.loading = false
        activity.listView.visibility = View.GONE
        activity.loadingIndicator.visibility = View.VISIBLE
        // Only formatting runs on IO; the view updates resume in the caller's context.
        val text = withContext(Dispatchers.IO) {
            val prettyPrintJson = CommonUtils.prettyPrintJson(this@LoadJsonCoroutine.argument.toString())
            prettyPrintJson
        }
        val prettyPrintedJson = text
        val jsonTextView2 = this@LoadJsonCoroutine.activity.jsonTextView
        jsonTextView2.text = prettyPrintedJson ?: this@LoadJsonCoroutine.activity.getString(
            flipboard.core.R.string.json_explorer_json_loading_failed
        )
        this@LoadJsonCoroutine.activity.loadingIndicator.visibility = View.GONE
        this@LoadJsonCoroutine.activity.shareEnabled = true
        return Unit
    }
}

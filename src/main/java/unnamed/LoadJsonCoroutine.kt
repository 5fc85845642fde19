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
        activity.getListView2().visibility = View.GONE
        activity.getLoadingIndicator2().visibility = View.VISIBLE
        // Pretty-printing runs on the IO dispatcher, so large JSON does not block the main thread.
        val text = withContext(Dispatchers.IO) {
            val prettyPrintJson = CommonUtils.prettyPrintJson(this@LoadJsonCoroutine.argument.toString())
            prettyPrintJson
        }
        val prettyPrintedJson = text
        val jsonTextView2 = this@LoadJsonCoroutine.activity.getJsonTextView2()
        // A null result shows the load-failed message in place of the JSON.
        jsonTextView2.text = prettyPrintedJson ?: this@LoadJsonCoroutine.activity.getString(
            flipboard.core.R.string.json_explorer_json_loading_failed
        )
        this@LoadJsonCoroutine.activity.getLoadingIndicator2().visibility = View.GONE
        // Sharing is enabled once loading ends, even when it failed.
        this@LoadJsonCoroutine.activity.shareEnabled = true
        return Unit
    }
}

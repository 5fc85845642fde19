/*
 * Handles a failed topic load in the topic picker. It hides the list, shows a "try again later"
 * toast, and reports the cause wrapped in an IllegalStateException whose message depends on
 * existingUser. It then shows a retry button.
 */
package flipboard.activities

import android.view.View
import flipboard.core.R
import unnamed.CrashReporter
import unnamed.TopicPickerListModel
import unnamed.UiUtils
import io.reactivex.rxjava3.functions.Consumer

class TopicLoadErrorHandler<T>(
    val adapter: TopicPickerActivity.TopicAdapter,
    val activity: TopicPickerActivity,
    val existingUser: Boolean
) : Consumer<Any> {
    @Throws(Throwable::class)
    override fun accept(o: Any) {
        val th = o as Throwable
        val adapter = adapter
        val model = adapter.model
        model.state = TopicPickerListModel.State.HIDE_ALL
        adapter.notifyDataSetChanged()
        UiUtils.showToast(R.string.please_try_again_later, activity)
        CrashReporter.report(
            null, IllegalStateException(
                if (existingUser) "No topics to display in multi-topic picker after retry" else "No topics to display in multi-topic picker",
                th
            )
        )
        activity.retryButton.setVisibility(View.VISIBLE)
        // Every retry reloads with existingUser set to true.
        activity.retryButton.setOnClickListener { activity.loadTopics(adapter, true) }
    }
}

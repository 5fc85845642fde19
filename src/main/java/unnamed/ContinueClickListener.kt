/*
 * Continue on the topic picker. onClick stores the chosen topics and starts the runner; the runner
 * calls invoke back, which applies the topics, ends onboarding and closes the picker.
 */
package unnamed

import android.view.View
import flipboard.activities.FirstLaunchRunner
import flipboard.activities.TopicPickerActivity

/**
 * Continue on the topic picker (kind 1): the picked topics become the first-launch topics and
 * [FirstLaunchRunner] shows progress, then posts this listener, which turns them into sections
 * and leaves onboarding for home.
 */
class ContinueClickListener(val target: Any, val kind: Int) : View.OnClickListener, () -> Unit {
    override fun onClick(view: View) {
        // Throws ClassCastException when target is not a TopicPickerActivity.
        val activity = target as TopicPickerActivity
        activity.logExitEvent(false)
        // Must be set before the runner starts, because invoke applies these topics.
        FirstLaunchHelper.topics = activity.topicPickerViewModel.selectedTopics.values.toList()
        FirstLaunchRunner(this).run()
    }

    /**
     * The progress dialog closes only after the topics are applied and first launch is marked
     * complete.
     */
    override fun invoke() {
        val activity = target as TopicPickerActivity
        FirstLaunchHelper.applyFirstLaunchTopics()
        FirstLaunchHelper.onFirstLaunchComplete(activity.navFrom, false)
        activity.dismissProgressDialog()
        activity.finish()
    }
}

/*
 * Turns the section picker's result into a usage event: it records how many topics are followed
 * and whether the dialog closed, shows the follow-local success dialog on close, then submits the
 * event.
 */
package unnamed

import android.content.Context
import flipboard.model.TopicInfo
import flipboard.toolbox.usage.UsageEvent

class TopicsUsageListener(
    private val usageEvent: UsageEvent,
    private val context: Context,
) : SectionPickerDialog.ResultListener {

    override fun onResult(
        topics: List<TopicInfo?>,
        followedTopics: Set<TopicInfo?>,
        closeDialog: Boolean,
        dialogPositiveButtonClicked: Boolean
    ) {
        val topicsFollowedCount = followedTopics.size
        usageEvent.set(
            UsageEvent.CommonEventData.number_items,
            topicsFollowedCount
        )
        if (closeDialog) {
            usageEvent.set(UsageEvent.CommonEventData.success, 1)

            val lastLocation = LocationHelper.lastKnownLocation
            LocationHelper.showFollowLocalSuccessDialog(
                context,
                followedTopics,
                true
            )
        } else {
            usageEvent.set(UsageEvent.CommonEventData.success, 0)
        }
        // Submission happens on both branches, after the success flag and the item count have been
        // set.
        usageEvent.submit(false)
    }
}

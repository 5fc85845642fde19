/*
 * Bound to one activity, section and nav source at construction, then invoked with the comms item
 * to display.
 */
package unnamed

import flipboard.activities.FlipboardActivity
import flipboard.model.UserCommsItem
import flipboard.service.Section

/** Shows the "topic added to home" item titled with the section; accepting it opens the section. */
class CheckItOutCallback(
    private val activity: FlipboardActivity,
    private val section: Section,
    private val navFrom: String,
) : (UserCommsItem) -> Unit {
    override fun invoke(item: UserCommsItem) {
        UserCommsManager.displayItem(
            item,
            activity,
            title = UserCommsManager.formatWithArg(item.title, section.title),
            postHandleAction = { _, _ -> IntentFactory.openSectionFragment(activity, section.remoteid, navFrom) },
        )
    }
}

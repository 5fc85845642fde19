/*
 * Handles a user-comms item by displaying it with the section title formatted into its title. The
 * follow-up action passes the partner id and request code to a new TopicAddedToHomeHandler for
 * this section and navFrom.
 */
package unnamed

import flipboard.activities.FlipboardActivity
import flipboard.model.UserCommsItem
import flipboard.service.Section

/** Offers to add the just-followed [section] (its id [remoteId]) to home; accepting adds it. */
class AddToHomeAction(
    private val activity: FlipboardActivity,
    private val section: Section,
    private val remoteId: String,
    private val navFrom: String,
) : (UserCommsItem) -> Unit {
    override fun invoke(item: UserCommsItem) {
        UserCommsManager.displayItem(
            item,
            activity,
            title = UserCommsManager.formatWithArg(item.title, section.title),
            postHandleAction = { partnerId, requestCode -> TopicAddedToHomeHandler(activity, section, navFrom).invoke(partnerId, requestCode) },
        )
    }
}

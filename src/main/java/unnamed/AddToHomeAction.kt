package unnamed

import flipboard.activities.FlipboardActivity
import flipboard.io.FavoritesManager
import flipboard.model.UserCommsItem
import flipboard.service.Section
import flipboard.toolbox.usage.UsageEvent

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
            postHandleAction = { _, _ ->
                submitLoadingRequest(FavoritesManager.addFavorite(section, navFrom), activity, navFrom, section,
                    UsageEvent.EventDataType.add_to_home, UsageEvent.MethodEventData.personalize, navFrom)
            },
        )
    }
}

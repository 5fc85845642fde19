/*
 * When called with a set of section ids, this action starts a background favorites sync for them
 * and then works out how many more non-dynamic favorites fit under the configured maximum. If
 * there is room, it shows a section picker with those ids already chosen and capped at the free
 * slot count. Any topics the user confirms are turned into the current user's sections and added
 * to favorites on the IO scheduler. If there is no room, it only shows the follow-local success
 * dialog.
 */
package unnamed

import flipboard.activities.FlipboardActivity
import flipboard.core.R
import flipboard.io.FavoritesManager
import flipboard.service.FlipboardManager
import flipboard.toolbox.usage.UsageEvent
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Syncs the chosen local sections and, while favorites slots remain, offers to add them to home.
 */
class AddToHomePromptAction(@JvmField val activity: FlipboardActivity, @JvmField val sourceName: String) : (Set<String>) -> Unit {

    override fun invoke(sectionIds: Set<String>) {
        val location = LocationHelper.lastKnownLocation
        FlipboardManager.runInBackground(FavoritesSyncTask(sectionIds, FlipboardManager.instance.currentUser, sectionIds.size - 1))
        // Free slots are the configured maximum minus the current non-dynamic favorites. For
        // example, a maximum of 10 with 7 already used leaves 3, so the picker allows at most 3
        // selections. At 0 or below, the else branch runs.
        val maxStaticSections = ConfigLoader.getConfig().MaxFavoritesCount - FavoritesManager.countNonDynamicFavorites()
        if (maxStaticSections > 0) {
            val account = FlipboardManager.instance.currentUser
            // This exit event is not submitted here. It is handed to the listener, which reacts to
            // the picker result.
            val bundle = UsageEvent.create(UsageEvent.EventAction.exit, UsageEvent.EventCategory.general, sourceName)
            bundle[UsageEvent.CommonEventData.type] = UsageEvent.EventDataType.local_add_to_home_selector
            val addToHomeCallback = TopicsUsageListener(bundle, activity)
            // The dialog's display hint shows a toast naming the section when the favorites limit
            // blocks a pick. Topics whose remote id has no matching section on the account are
            // dropped before they are added.
            SectionPickerDialog.Builder(activity, false, activity.getString(R.string.follow_local_prompt_add_to_home_title), activity.getString(R.string.follow_local_prompt_add_to_home_description),
                    activity.getString(R.string.add_button), activity.getString(R.string.not_now_button), NoOpClickListener(), NoOpClickListener(), addToHomeCallback)
                    .setLimit(maxStaticSections)
                    .setSelectedSections(sectionIds.toSet())
                    .setDisplayHint { name -> UiUtils.showToast(activity, activity.getString(R.string.favorites_full_alert_message_format, name)) }
                    .setSectionDataProcessor { topics -> FavoritesManager.addFavorites("local_prompt", ArrayList(topics.mapNotNull { account.findSection(it.remoteid) })).subscribeOn(Schedulers.io()).subscribeQuietly() }
                    .build().show()
            // This enter event is a separate event from the exit bundle above and is submitted
            // right after the picker is shown.
            val eventAction = UsageEvent.create(UsageEvent.EventAction.enter, UsageEvent.EventCategory.general, sourceName)
            eventAction[UsageEvent.CommonEventData.type] = UsageEvent.EventDataType.local_add_to_home_selector
            eventAction.submit()
        } else {
            // With no free slots, the picker is skipped and only a confirmation for these ids
            // appears.
            LocationHelper.showFollowLocalSuccessDialog(activity, sectionIds, false)
        }
    }

}

/*
 * When the positive button is pressed, removes the section from home favorites. It hands that
 * request to submitLoadingRequest with the activity, the section, the remove_from_home event type
 * and the usage data.
 */
package unnamed

import flipboard.activities.FlipboardActivity
import flipboard.io.FavoritesManager
import flipboard.service.Section
import flipboard.toolbox.usage.UsageEvent
import androidx.fragment.app.DialogFragment

internal class RemoveFromHomeAction(val activity: FlipboardActivity, val section: Section,
                                    val eventData: UsageEvent.MethodEventData,
                                    val usageModuleName: String) : DialogListener() {
    override fun onPositiveButtonClicked(dialog: DialogFragment) {
        submitLoadingRequest(FavoritesManager.removeFavorite(section, usageModuleName),
                activity, usageModuleName, section, UsageEvent.EventDataType.remove_from_home, eventData, usageModuleName)
    }

}

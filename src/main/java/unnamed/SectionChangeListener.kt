/*
 * Waits for a section's END_UPDATE message, then hides the activity's loading indicator and shows
 * the section's current items.
 */
package unnamed

import android.view.View
import flipboard.activities.JsonExplorerActivity
import flipboard.service.Section

/** Shows the items of [section] in [activity] once the refresh it waits for has ended. */
class SectionChangeListener(private val activity: JsonExplorerActivity, private val section: Section) : RegistryObserver {
    override fun onEvent(source: ObservableRegistry, event: Enum<*>, arg: Any?) {
        // Every other section message is ignored, so the listener reacts only when a refresh ends.
        if (event != Section.Message.END_UPDATE) return
        activity.runOnUiThread {
            activity.loadingIndicator.visibility = View.GONE
            activity.showItems(section, section.items)
        }
    }
}

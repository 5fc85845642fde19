package flipboard.gui.board

import android.view.View
import flipboard.core.R
import flipboard.toolbox.usage.UsageEvent
import unnamed.ConfigLoader
import unnamed.EduTooltipTask
import unnamed.PreferenceStore
import unnamed.UserCommsManager
import unnamed.MutableHolder

/**
 * A hook, where we can create the view history tooltip on the profile icon.
 */
internal class ViewHistoryTooltipListener : (View) -> Boolean {

    /**
     * Returns true when a tooltip was scheduled. It only appears while history has items and
     * neither edu flag is set.
     */
    override fun invoke(icon: View): Boolean {
        val preferences = PreferenceStore.preferences()
        if (!preferences.getBoolean("view_history_edu_seen", false)
            && PreferenceStore.preferences().getBoolean("view_history_has_items", false)
            && !PreferenceStore.preferences().getBoolean("view_history_home_edu_seen", false)
        ) {
            // With the comms API disabled, the tooltip is built locally and posted so the icon is
            // laid out first. Otherwise it is shown through UserCommsManager.
            if (ConfigLoader.getConfig().DisableUserCommsApi) {
                val textResId = R.string.home_view_history_edu_text
                val itemType = UsageEvent.ItemType.history_profile_tab_tooltip
                val tooltipHolder = MutableHolder<Any>()
                val context = icon.context
                icon.post(EduTooltipTask(context, icon, textResId, tooltipHolder, itemType))
            } else {
                UserCommsManager.show(
                    icon.context,
                    "history_profile_tab_tooltip",
                    icon,
                    null,
                    null
                ) { PreferenceStore.preferences().edit().putBoolean("view_history_home_edu_seen", true).apply() }
            }
            return true
        }
        return false
    }
}

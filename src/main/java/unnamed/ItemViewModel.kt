/*
 * A per-tab notifications model that owns the adapter. It stores, in preferences, the creation
 * time of the newest notification seen. Each view holder binds a text row and marks it activated
 * when its item is newer than that time. It also installs a click listener that bundles an update
 * action with the item, the holder and the tab's section. openItem converts the item, and does
 * nothing when the conversion gives null.
 */
package unnamed

import android.content.SharedPreferences
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import flipboard.activities.FlipboardActivity
import flipboard.gui.section.SectionNavigator
import flipboard.model.FeedItem
import flipboard.model.toValidItem
import flipboard.service.Section

/** State of one notifications tab: its rows and the creation time of the newest notification seen. */
class ItemViewModel(val activity: FlipboardActivity, val tab: NotificationTab) {
    @JvmField val adapter = NotificationsAdapter(this)
    /**
     * The key ends with the tab id, so each tab tracks its own value. It starts at 0, so every
     * item with a positive creation time shows as unread.
     */
    var lastSeenDatePref: Long by SharedPreferencesDelegates.Delegate(
            PreferenceStore.preferences(),
            "pref_key_notifications_last_seen_date_${tab.tabId}",
            0L,
            SharedPreferences::getLong,
            SharedPreferences.Editor::putLong
    )

    class ItemViewHolder(private val viewModel: ItemViewModel, private val view: TextView) : RecyclerView.ViewHolder(view) {
        fun bind(item: FeedItem, position: Int) {
            view.text = item.plainText
            // Notifications newer than the last seen one are shown as unread.
            view.isActivated = item.dateCreated > viewModel.lastSeenDatePref
            val section = SectionStateManager.instance.getSection(viewModel.tab)
            view.setOnClickListener(NotificationClickListener(UpdateDateCreatedAction(this, viewModel, item, position), item, viewModel.activity, this, section))
        }

        fun openItem(item: FeedItem, section: Section) {
            val validItem = item.toValidItem() ?: return
            SectionNavigator.openItem(validItem, section, activity = viewModel.activity, isInternalNav = false, view = null, navFrom = "notification_list")
        }
    }
}

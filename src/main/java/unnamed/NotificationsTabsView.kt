/*
 * Builds a notifications page whose tabs and ViewPager2 pages both map to NotificationTab entries
 * by ordinal. The init block inflates the layout, links tabs to pages through TabLayoutMediator
 * and adds a listener that logs taps, remembers the chosen tab, refreshes its section and clears
 * its badge. onSelected updates the badges, clears pending system notifications and selects a tab
 * named by a push or by the remembered choice. onDeselected saves the newest item's date as last
 * seen. The remembered tab id is kept in shared preferences by the companion, so it outlasts this
 * view.
 */
package unnamed

import android.app.NotificationManager
import android.content.SharedPreferences
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import flipboard.activities.FlipboardActivity
import flipboard.core.R
import flipboard.service.Section
import flipboard.toolbox.usage.UsageEvent

class NotificationsTabsView(val activity: FlipboardActivity) : Page {
    val container = FrameLayout(activity)

    override fun onSelected(sid: String?, from: String?) {
        // Tab positions follow NotificationTab ordinals, so the tab order must match the enum
        // order.
        for (tabId in NotificationTab.entries) {
            // getTabAt returns null for an ordinal beyond the tab count, so such entries are
            // skipped.
            val tabView = tabLayout.getTabAt(tabId.ordinal) ?: continue
            // A missing count falls back to 0, which removes the badge below.
            val count = SectionStateManager.instance.unreadCounts[tabId] ?: 0
            if (count > 0) {
                // Shows the unread count on the tab's badge, redrawing it only when the number changes.
                val badge = tabView.orCreateBadge
                val number = Math.max(0, count)
                badge.number = number
                continue
            }
            tabView.removeBadge()
        }
        // The page is now on screen, so the stored notification prefs are cleared and every
        // notification this app has posted is cancelled.
        NotificationHandler.getPrefs().clear()
        ContextCompat.getSystemService(activity, NotificationManager::class.java)?.cancelAll()
        // With from "push_notification", the tab is the one that sid names, so an sid naming the
        // second entry gives tab 1. Otherwise it is the remembered tab, or null if no tab has been
        // remembered yet.
        val tab = when (from) {
            "push_notification" -> {
                val tabId = NotificationTab.findByTabId(sid)
                tabLayout.getTabAt(tabId.ordinal)
            }
            else -> {
                if (lastSelectedNotificationsTabId != null) {
                    val tabId = NotificationTab.findByTabId(lastSelectedNotificationsTabId)
                    tabLayout.getTabAt(tabId.ordinal)
                } else {
                    null
                }
            }
        }
        // A tab loads when it is seen, as loading marks it read: here the tab that stays selected as the notifications open;
        // a tab that the switch below (or the user) selects loads as it is selected.
        if (tab == null || tab.isSelected) SectionStateManager.instance.refreshSection(NotificationTab.entries[tabLayout.selectedTabPosition], false)
        if (tab != null) {
            // If the tab is not already selected, selectTab triggers onTabSelected, which
            // refreshes the section and drops the badge. The pager then jumps to it without
            // animation.
            tabLayout.selectTab(tab, true)
            viewPager.setCurrentItem(tab.position, false)
        }

        // This is logged after the selection, so the type records the tab now showing.
        UsageEvent.create(UsageEvent.EventAction.enter, UsageEvent.EventCategory.general)
                .set(UsageEvent.CommonEventData.type, NotificationTab.entries[tabLayout.selectedTabPosition].usageType)
                .set(UsageEvent.CommonEventData.nav_from, from)
                .submit()
    }

    override fun getView(): View = container

    override fun onDeselected() {
        // ViewPager2's child 0 is its RecyclerView, and the holder at the current item is the
        // visible tab page.
        val childAt = viewPager.getChildAt(0)
        if (childAt != null) {
            val currentTabPageViewHolder =
                    (childAt as RecyclerView).findViewHolderForAdapterPosition(viewPager.currentItem) as TabPageViewHolder?
            if (currentTabPageViewHolder != null) {
                val id = currentTabPageViewHolder.tabType
                val section: Section? = if (id != null) {
                    SectionStateManager.instance.getSection(id)
                } else {
                    null
                }
                val newestItem = section?.items?.firstOrNull()
                if (newestItem != null) {
                    val newestItemTimestamp = newestItem.dateCreated
                    val viewModel = currentTabPageViewHolder.viewModel
                    // The date only moves forward. With a stored 100 and a newest item at 90, the
                    // stored value stays 100.
                    if (newestItemTimestamp > viewModel.lastSeenDatePref) {
                        viewModel.lastSeenDatePref = newestItemTimestamp
                    }
                }
            }
            return
        }
        // This line runs only when the pager has no child view.
        throw IndexOutOfBoundsException("Index: 0, Size: ${viewPager.childCount}")
    }

    val tabLayout: TabLayout
    val viewPager: ViewPager2

    init {
        // The layout is inflated without being attached and is added to the container at the end
        // of init, once every listener is in place.
        val notificationsTabsLayout = activity.layoutInflater.inflate(R.layout.notifications_container_layout, container, false)
        tabLayout =
                notificationsTabsLayout.findViewById(R.id.notification_tab_layout)
        viewPager =
                notificationsTabsLayout.findViewById(R.id.notification_pager)
        viewPager.adapter = NotificationsTabsAdapter(activity)
        // The mediator keeps tab and page selection in step and gets each tab's text from
        // TabTextBinder.
        TabLayoutMediator(tabLayout, viewPager, TabTextBinder()).attach()
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Logs the tap as successful, then saves the tab id so that a later onSelected
                // with no push reopens this tab.
                submitTabEvent(tab.position, tabLayout.selectedTabPosition, true)
                lastSelectedNotificationsTabId = NotificationTab.entries[tabLayout.selectedTabPosition].tabId
                // Loads the chosen tab's section and then removes its badge, since its items are
                // now seen.
                SectionStateManager.instance.refreshSection(NotificationTab.entries[tab.position], false)
                tab.removeBadge()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {
                // A reselect is logged with success false, and the visible page scrolls back to
                // its top.
                submitTabEvent(tab.position, tabLayout.selectedTabPosition, false)
                val childAt = viewPager.getChildAt(0)
                if (childAt != null) {
                    val currentTabPageViewHolder =
                            (childAt as RecyclerView).findViewHolderForAdapterPosition(viewPager.currentItem) as TabPageViewHolder?
                    if (currentTabPageViewHolder != null) {
                        currentTabPageViewHolder.recyclerView.scrollToPosition(0)
                    }
                    return
                }
                throw IndexOutOfBoundsException("Index: 0, Size: ${viewPager.childCount}")
            }

            // Both positions are used as indices into NotificationTab.entries, so they must be
            // valid ordinals.
            private fun submitTabEvent(sourceTabId: Int, targetTabId: Int, successful: Boolean) {
                UsageEvent.create(UsageEvent.EventAction.tap_action, UsageEvent.EventCategory.general)
                        .set(UsageEvent.CommonEventData.type, NotificationTab.entries[sourceTabId].usageType)
                        .set(UsageEvent.CommonEventData.target_id, NotificationTab.entries[targetTabId].usageType)
                        .set(UsageEvent.CommonEventData.success, successful)
                        .submit()
            }
        })
        val settingsButton =
                notificationsTabsLayout.findViewById<View>(R.id.notification_sub_tab_settings)
        settingsButton.setOnClickListener(SubTabSettingsListener(this))
        val disableAll =
                notificationsTabsLayout.findViewById<View>(R.id.notification_refresh_button)
        disableAll.setOnClickListener(DisableAllClickListener())
        container.addView(notificationsTabsLayout)
    }

    companion object DelegatedProperties {
        /**
         * Read with getString and written with putString under a fixed key, it stays null until a
         * tab is first selected.
         */
        private var lastSelectedNotificationsTabId: String? by SharedPreferencesDelegates.Delegate(
                PreferenceStore.preferences(),
                "pref_key_last_selected_notifications_tab_id",
                null,
                SharedPreferences::getString,
                SharedPreferences.Editor::putString
        )
    }
}

/*
 * Lists the notification tabs. Each tab has a feed path, the same path with its later slashes
 * percent-encoded as %2F, a tab id, string resources for the title and empty state, and a usage
 * event type. Lookup by tab id falls back to ACTIVITY.
 */
package unnamed

import flipboard.core.R
import flipboard.toolbox.usage.UsageEvent

enum class NotificationTab(
    val feedId: String,
    val alternativeFeedId: String,
    val tabId: String,
    val tabTitleResId: Int,
    val emptyStateTextResId: Int,
    val emptyStateSubTextResId: Int,
    val usageType: UsageEvent.EventDataType
) {
    ACTIVITY(
        "auth/flipboard/curator/notifications/tab/activity2",
        "auth/flipboard/curator%2Fnotifications%2Ftab%2Factivity2",
        "activity",
        R.string.notifications_category_activity,
        R.string.notifications_empty_state_social_message,
        R.string.notifications_empty_state_social_description,
        UsageEvent.EventDataType.notification_activity
    ),
    CONVERSATIONS(
        "auth/flipboard/curator/notifications/tab/conversations",
        "auth/flipboard/curator%2Fnotifications%2Ftab%2Fconversations",
        "conversations",
        R.string.notifications_category_replies,
        R.string.notifications_empty_state_social_message,
        R.string.notifications_empty_state_social_description,
        UsageEvent.EventDataType.notification_conversations
    ),
    /**
     * CONTENT is the only tab using the content empty-state strings; the other two share the
     * social ones.
     */
    CONTENT(
        "auth/flipboard/curator/notifications/tab/content",
        "auth/flipboard/curator%2Fnotifications%2Ftab%2Fcontent",
        "content",
        R.string.notifications_category_content,
        R.string.notifications_empty_state_content_message,
        R.string.notifications_empty_state_content_description,
        UsageEvent.EventDataType.notification_content
    );

    companion object {
        /**
         * Unknown or null ids give ACTIVITY, so findByTabId("content") is CONTENT and
         * findByTabId(null) is ACTIVITY. If two entries shared a tabId, the first declared would
         * win.
         */
        fun findByTabId(tab: String?) = entries.firstOrNull { it.tabId == tab } ?: ACTIVITY
    }
}

/*
 * Builds the parts that a custom tab needs for item actions, and holds the tab's state and
 * listener. Menu items become broadcast PendingIntents to CustomTabsReceiver that carry the action
 * id as an extra. The action bar is a RemoteViews layout filled from a CustomTabsToolbarState.
 * state and listener are single process-wide slots, so setting either one replaces the previous
 * value for every reader.
 */
package unnamed

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RemoteViews
import com.flipboard.customTabs.CustomTabsReceiver
import flipboard.core.R

/** The item actions offered in a custom tab: its menu items and the action bar under the page. */
object CustomTabsActions {
    enum class Action(val id: String) {
        Like("like"),
        Comment("comment"),
        Flip("flip"),
        Share("share"),
        MastodonBoost("mastodon_boost"),
        ExternalShare("external_share"),
    }

    /** The action bar of the open custom tab. */
    var state: CustomTabsToolbarState? = null

    /** Carries out what is tapped in the open custom tab. */
    var listener: ((ActionType) -> Unit)? = null

    /** The action bar views whose taps reach [CustomTabsReceiver]. */
    val viewIds = intArrayOf(
        R.id.custom_tabs_core_actions_like_action,
        R.id.custom_tabs_core_actions_comment_action,
        R.id.custom_tabs_core_actions_flip_action,
        R.id.custom_tabs_core_actions_share_action,
    )

    /** Tells [CustomTabsReceiver] that the menu item of [actionId] was tapped. */
    fun createPendingIntent(context: Context, requestCode: Int, actionId: String): PendingIntent {
        // The intent names the receiver class directly and uses the application context, so the
        // pending intent holds no activity.
        val intent = Intent(context.applicationContext, CustomTabsReceiver::class.java).putExtra("extra_menu_item_action", actionId)
        // Two PendingIntents that differ only in their extras count as the same one, so each menu
        // item needs its own requestCode to keep its own action id.
        return PendingIntent.getBroadcast(context.applicationContext, requestCode, intent, PendingIntentFlags.getPendingIntentFlags())
    }

    /**
     * Only the four actions that have views in this layout are filled in: like, comment, flip and
     * share.
     */
    fun createRemoteViews(context: Context, state: CustomTabsToolbarState): RemoteViews {
        val views = RemoteViews(context.packageName, R.layout.custom_tabs_core_actions)
        show(views, R.id.custom_tabs_core_actions_like_action, state.like, context.getString(R.string.like_button))
        show(views, R.id.custom_tabs_core_actions_comment_action, state.comment, context.getString(R.string.comment_button))
        show(views, R.id.custom_tabs_core_actions_flip_action, state.flip, context.getString(R.string.flip_button))
        show(views, R.id.custom_tabs_core_actions_share_action, state.share, context.getString(R.string.share_button))
        return views
    }

    /**
     * GONE takes the view out of the layout entirely, so the remaining actions close up the gap.
     */
    private fun show(views: RemoteViews, id: Int, action: CustomTabsToolbarState.ActionState, label: String) {
        views.setViewVisibility(id, if (action.visible) View.VISIBLE else View.GONE)
        // RemoteViews can't call setEnabled directly, so the method is called by its name with the
        // boolean.
        views.setBoolean(id, "setEnabled", action.enabled)
        // Label "Like" with count 3 shows "Like 3". A count of zero or less shows the label alone.
        views.setTextViewText(id, if (action.count > 0) "$label ${action.count}" else label)
    }
}

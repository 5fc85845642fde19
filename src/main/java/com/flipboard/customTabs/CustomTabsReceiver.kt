/*
 * Handles clicks from the custom tab's secondary toolbar and menu items. The clicked view id or
 * action string is mapped to an ActionType, which goes to the listener held in CustomTabsActions.
 * After that, the toolbar is rebuilt from the same shared state and pushed to the session held by
 * CustomTabsHelper. Without state or a listener nothing happens, and without a session no refresh
 * is sent.
 */
package com.flipboard.customTabs

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.RemoteException
import androidx.browser.customtabs.CustomTabsIntent
import flipboard.core.R
import flipboard.gui.section.SocialNetwork
import unnamed.ActionType
import unnamed.CustomTabsActions
import unnamed.CustomTabsHelper
import unnamed.PendingIntentFlags

class CustomTabsReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // -1 when the extra is absent; it then matches no view id and only the action string can
        // select a branch.
        val viewId = intent.getIntExtra("android.support.customtabs.extra.EXTRA_REMOTEVIEWS_CLICKED_ID", -1)
        val action = intent.getStringExtra("extra_menu_item_action")

        // Returning here also skips the toolbar refresh below.
        val state = CustomTabsActions.state ?: return
        val likeState = state.like
        val onAction = CustomTabsActions.listener ?: return

        // The first matching branch wins. Like, comment and flip share a branch for toolbar view
        // and menu action. Share differs: the toolbar view chooses by serviceType, while the Share
        // menu action always sends SHARE.
        when {
            viewId == R.id.custom_tabs_core_actions_like_action || action == CustomTabsActions.Action.Like.id -> {
                // When liking isn't allowed the click is ignored, but the toolbar is still rebuilt
                // below.
                if (likeState.canLike()) {
                    val shareActions = when (state.serviceType) {
                        SocialNetwork.FLIPBOARD -> ShareActions.DefaultLike
                        SocialNetwork.MASTODON -> ShareActions.MastodonLike
                        // External items use the default like action, the same as Flipboard items.
                        SocialNetwork.EXTERNAL -> ShareActions.DefaultLike
                    }
                    // The like flag is toggled on the shared state before notifying, so the
                    // toolbar rebuilt below from that state shows the new value.
                    likeState.setLiked(!likeState.isLiked)
                    onAction.invoke(shareActions.action)
                }
            }
            viewId == R.id.custom_tabs_core_actions_comment_action || action == CustomTabsActions.Action.Comment.id -> {
                onAction.invoke(ActionType.COMMENT)
            }
            viewId == R.id.custom_tabs_core_actions_flip_action || action == CustomTabsActions.Action.Flip.id -> {
                onAction.invoke(ActionType.FLIP)
            }
            viewId == R.id.custom_tabs_core_actions_share_action  -> {
                val shareActions = when (state.serviceType) {
                    SocialNetwork.FLIPBOARD -> ShareActions.FlipboardShare
                    SocialNetwork.MASTODON -> ShareActions.MastodonShare
                    SocialNetwork.EXTERNAL -> ShareActions.ExternalShare
                }
                onAction.invoke(shareActions.action)
            }
            action == CustomTabsActions.Action.Share.id -> {
                onAction.invoke(ActionType.SHARE)
            }
            action == CustomTabsActions.Action.ExternalShare.id -> {
                onAction.invoke(ActionType.EXTERNAL_REPOST)
            }
            action == CustomTabsActions.Action.MastodonBoost.id -> {
                onAction.invoke(ActionType.MASTODON_BOOST)
            }
        }

        val client = CustomTabsHelper.session ?: return
        val viewsHandle = CustomTabsActions.createRemoteViews(context, state)
        val clickableIDs = CustomTabsActions.viewIds
        // The fixed request code and the same target Intent mean each refresh reuses one broadcast
        // PendingIntent, which routes later clicks back to this receiver.
        val pendingIntent = PendingIntent.getBroadcast(
            context.applicationContext,
            8765309,
            Intent(context.applicationContext, CustomTabsReceiver::class.java),
            PendingIntentFlags.getPendingIntentFlags()
        )
        // A failed update leaves the previous toolbar visible.
        client.setSecondaryToolbarViews(viewsHandle, clickableIDs, pendingIntent)
    }
}

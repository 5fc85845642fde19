package com.flipboard.customTabs

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.RemoteException
import androidx.browser.customtabs.CustomTabsIntent
import flipboard.core.R
import flipboard.gui.section.ShareDestination

class CustomTabsReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val viewId = intent.getIntExtra("android.support.customtabs.extra.EXTRA_REMOTEVIEWS_CLICKED_ID", -1)
        val action = intent.getStringExtra("extra_menu_item_action")

        // Without shared state or a callback the click is dropped and the toolbar is not refreshed
        // either.
        val state = CustomTabsRemoteViews.state ?: return
        val likeState = state.likeState
        val onAction = CustomTabsRemoteViews.onAction ?: return

        when {
            // Each action can arrive either as a clicked view id from the toolbar or as a menu
            // item action string; the order of branches decides which one wins when both match.
            viewId == R.id.custom_tabs_core_actions_like_action || action == CustomTabsRemoteViews.Action.Like.id -> {
                if (likeState.canLike()) {
                    val shareActions = when (state.shareDestination()) {
                        ShareDestination.FLIPBOARD -> ShareActions.DefaultLike
                        ShareDestination.MASTODON -> ShareActions.MastodonLike
                        ShareDestination.EXTERNAL -> ShareActions.DefaultLike
                    }
                    // The liked flag is flipped locally before the callback runs, so the rebuilt
                    // toolbar below already shows the new state.
                    likeState.setLiked(!likeState.isLiked)
                    onAction.invoke(shareActions.action)
                }
            }
            viewId == R.id.custom_tabs_core_actions_comment_action || action == CustomTabsRemoteViews.Action.Comment.id -> {
                onAction.invoke(TabAction.COMMENT)
            }
            viewId == R.id.custom_tabs_core_actions_flip_action || action == CustomTabsRemoteViews.Action.Flip.id -> {
                onAction.invoke(TabAction.FLIP)
            }
            // The toolbar share button picks its action from the share destination, while the
            // Share menu item always sends plain SHARE.
            viewId == R.id.custom_tabs_core_actions_share_action  -> {
                val shareActions = when (state.shareDestination()) {
                    ShareDestination.FLIPBOARD -> ShareActions.FlipboardShare
                    ShareDestination.MASTODON -> ShareActions.MastodonShare
                    ShareDestination.EXTERNAL -> ShareActions.ExternalShare
                }
                onAction.invoke(shareActions.action)
            }
            action == CustomTabsRemoteViews.Action.Share.id -> {
                onAction.invoke(TabAction.SHARE)
            }
            action == CustomTabsRemoteViews.Action.ExternalShare.id -> {
                onAction.invoke(TabAction.EXTERNAL_REPOST)
            }
            action == CustomTabsRemoteViews.Action.MastodonBoost.id -> {
                onAction.invoke(TabAction.MASTODON_BOOST)
            }
        }

        // The toolbar is rebuilt after every click so it reflects any state changed above.
        val client = CustomTabsSessionHolder.session ?: return
        val viewsHandle = CustomTabsRemoteViews.build(context, state)
        val clickableIDs = CustomTabsRemoteViews.viewIds
        // The fixed request code with an extras-free intent makes each rebuild reuse the same
        // PendingIntent for this receiver.
        val pendingIntent = PendingIntent.getBroadcast(
            context.applicationContext,
            8765309,
            Intent(context.applicationContext, CustomTabsReceiver::class.java),
            PendingIntentFlags.flags()
        )
        val extras = Bundle().apply {
            putParcelable(CustomTabsIntent.EXTRA_REMOTEVIEWS, viewsHandle)
            putIntArray(CustomTabsIntent.EXTRA_REMOTEVIEWS_VIEW_IDS, clickableIDs)
            putParcelable(CustomTabsIntent.EXTRA_REMOTEVIEWS_PENDINGINTENT, pendingIntent)
        }
        // A RemoteException is swallowed, leaving the previous toolbar visible.
        try {
            client.service.updateVisuals(client.callback, extras)
        } catch (e: RemoteException) {
            // we got error updating the custom tabs. oh no
        }
    }
}

/*
 * Runs user actions on feed items, sections and people: follow, like, mute, block, flip, share and
 * opening links. Each method is a static entry point that checks gates such as login, group
 * membership or disabled flipping first. When a gate fails, the method either returns early or
 * reruns itself from the login screen's callback. Server calls go through the shared API client's
 * service on the io scheduler. Screens open through intents whose extras carry the item and
 * navigation data, and usage events are logged alongside.
 */
package unnamed

import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.functions.Consumer
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.net.Uri
import android.text.Html
import android.view.View
import androidx.fragment.app.DialogFragment
import com.flipboard.composeBridge.ComposeBridgeActivity
import com.google.android.material.snackbar.Snackbar
import flipboard.activities.AccountLoginActivity
import flipboard.activities.FlipboardActivity
import flipboard.core.R
import flipboard.gui.section.FeedActionsHandler
import flipboard.gui.section.SectionEvent
import flipboard.model.FeedItem
import flipboard.model.FeedSectionLink
import flipboard.model.UserState
import flipboard.service.PaginatorAdManager
import flipboard.service.FlipboardManager
import flipboard.service.Section
import flipboard.toolbox.usage.UsageEvent
import flipboard.util.InviteContributorReceiver

/**
 * Helpers for likes, flips, mutes, blocks and sharing.
 */
object SocialActions {
    @JvmField
    val log = Logger.get("SocialHelper")

    @JvmField
    val appService: FlipboardManager = FlipboardManager.instance

    /**
     * Follows one user. The request runs on the io scheduler, is tied to sourceView through
     * LifecycleBinder, and its outcome only reaches a LoggingObserver, so nothing local changes. A
     * null id sends nothing.
     */
    @JvmStatic
    fun followUser(userId: String?, service: String, sourceView: View) {
        userId ?: return
        LifecycleBinder.bindToView(
                FlipboardManager.instance.apiClient.getService().followUsers(listOf(userId), service, null)
                        .subscribeOn(Schedulers.io()),
                sourceView)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(LoggingObserver())
    }

    /**
     * Offers an invite email through the share chooser. The IntentSender of a broadcast to
     * InviteContributorReceiver carries the magazine ids, link and navFrom to that receiver.
     */
    @JvmStatic
    fun shareContributorInvite(activity: FlipboardActivity, userName: String?, magazineName: String, contributorShareLink: String, contributorPartnerId: String, remoteId: String, partnerId: String?, navFrom: String?) {
        val subjectString = StringFormatter.format(activity.getString(R.string.email_invite_to_contrubute_subject_format), userName, magazineName)
        val footerString = StringFormatter.format(activity.getString(R.string.email_body_footer_format), "https://link.example/now")
        // The body is the filled invite text, three HTML line breaks, then the footer. The invite
        // format receives the share link twice and the partner id twice.
        val bodyString = StringFormatter.format("%s<BR/><BR/><BR/>%s", StringFormatter.format(activity.getString(R.string.email_invite_to_contrubute_body_format), userName, magazineName, contributorShareLink, contributorShareLink, contributorPartnerId, contributorPartnerId), footerString)

        submitEmailShareEvent(UsageEvent.EventAction.tap_invite_contributor, remoteId, partnerId, contributorShareLink, navFrom)

        // FLAG_IMMUTABLE is needed for pending intents on recent Android. With FLAG_UPDATE_CURRENT
        // and the fixed request code 0, a later invite replaces the extras held by an earlier
        // pending broadcast.
        val flags = PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        val intent = Intent(activity, InviteContributorReceiver::class.java)
        intent.putExtra("extra_magazine_remote_id", remoteId)
        intent.putExtra("extra_magazine_partner_id", partnerId)
        intent.putExtra("extra_magazine_invite_link", contributorShareLink)
        intent.putExtra("extra_nav_from", navFrom)
        val pendingIntent = PendingIntent.getBroadcast(activity, 0, intent, flags)
        sendShareIntent(activity, subjectString, bodyString, pendingIntent.intentSender)
    }

    /**
     * Toggles the like on item after the login and group-membership gates, may offer to follow the
     * author, then updates the item locally and sends like or unlike.
     */
    @JvmStatic
    fun toggleLike(activity: FlipboardActivity, section: Section, item: FeedItem, navFrom: String, sourceView: View?, service: String?, likedFromPromo: Boolean) {
        if (LoginNavigator.needsLogin()) {
            AccountLoginActivity.launch(activity, navFrom, BriefingAction(2, null), callback = FeedItemOpenAction(activity, section, item, navFrom, sourceView, service) as (Intent?) -> Unit)
            return
        }

        // only members can act on this section
        if (section.isGroup() && !section.meta.isMember) {
            JoinGroupClickListener(activity, section, navFrom).onClick(null, 0)
            return
        }

        // Liking needs the social activity id. Without it the problem is reported with the section
        // remote id and the item as JSON, and nothing changes.
        val oid = item.socialActivityId ?: run {
            val exception = IllegalStateException("Cannot like/unlike an item without oid")
            CrashReporter.report("section: " + section.tocSection.remoteid + ", item: " + JsonHelper.toJson(item), exception)
            return
        }
        // The new state inverts the current one for this service: an item not yet liked gives
        // liked = true.
        val liked = !item.isLikedOnService(service)
        // The follow prompt is offered only when liking, with a view to anchor it. The item must
        // not be third-party, and its author section must be one the user can follow but does not
        // yet.
        if (liked && sourceView != null && !item.isFromThirdPartyService) {
            val authorLink = item.authorSectionLink ?: item.primaryItem.authorSectionLink
            authorLink?.let {
                val user = FlipboardManager.instance.currentUser
                val magazineToFollow = user.sectionFor(it)
                if (magazineToFollow.canBeFollowedBy(user) && !magazineToFollow.isFollowed()) {
                    try {
                        // When the config leaves the user comms API on, the prompt is loaded
                        // remotely; otherwise a local snackbar is built.
                        if (!ConfigLoader.getConfig().DisableUserCommsApi) {
                            UserCommsManager.loadAndShow("like_feedback_snackbar", null, ToolTipFunction(activity, sourceView))

                        } else {
                            val followState = ToxicWarningState()
                            val snackbarShowTime = System.currentTimeMillis()
                            // Shown for 4500 ms. Snackbar.make throws IllegalArgumentException
                            // when sourceView has no suitable parent, which the catch below
                            // absorbs. followState records a tap on Follow for the callback.
                            val snackbar = Snackbar.make(sourceView, activity.getString(R.string.like_feedback_see_more_from_publisher, it.title), 4500)
                            snackbar.setAction(activity.getString(R.string.social_button_follow)) {
                                followState.value = true
                                user.followSection(magazineToFollow, navFrom, null, null, null)
                            }
                            snackbar.addCallback(LikeFeedbackSnackbarCallback(snackbarShowTime, followState))
                            snackbar.show()

                            UsageEvent.create(
                                    UsageEvent.EventAction.enter,
                                    UsageEvent.EventCategory.user_comm
                            ).apply {
                                set(UsageEvent.CommonEventData.type, UsageEvent.EventDataType.direct_response)
                                set(UsageEvent.CommonEventData.display_style, UsageEvent.DisplayStyle.snackbar)
                                set(UsageEvent.CommonEventData.item_type, UsageEvent.ItemType.like_feedback_snackbar)
                                submit()
                            }
                        }
                    } catch (e: IllegalArgumentException) {
                        // The feedback prompt is optional; the like still goes through.
                    }
                }
            }
        }
        val magazines = FlipboardManager.instance.apiClient
        // The item changes before the request so the UI shows the new state at once. On error,
        // LikeStatusConsumer gets the item, service and intended state.
        item.setLikedOnService(service, liked)
        val socialService = magazines.getService()
        val request = if (liked) {
            socialService.like(oid)
        } else {
            socialService.unlike(oid)
        }
        // No observeOn follows, so the handlers run on the io thread. The error toast is therefore
        // launched in the activity's lifecycleScope, which runs on the main thread and stops with
        // the activity.
        request.subscribeOn(Schedulers.io())
                .doOnNext(LikeResultHandler<Any>(liked, section, item, likedFromPromo, navFrom))
                .doOnError(LikeStatusConsumer(item, service, liked))
                .doOnError(Consumer<Throwable> {
                    activity.lifecycleScope.launch { LikeErrorToast(activity, liked).show() }
                })
                .subscribe(LoggingObserver())

        // Read after the local update, so the ad like metric is logged only when the item now
        // reports liked and both flintAd and its like metric exist.
        if (item.isLikedOnService(service)) {
            val ad = item.flintAd
            val metricValues = item.metricValues
            if (ad != null && metricValues != null && metricValues.like != null) {
                PaginatorAdManager.logAdMetricFlag(metricValues.like, ad, true, null, false)
            }
        }
    }

    /**
     * Mutes one author by passing a single MutedAuthor, tagged with the fixed service name, to the
     * current user. Any of the three values may be null.
     */
    @JvmStatic
    fun muteAuthor(authorUsername: String?, authorID: String?, authorDisplayName: String?) {
        val mutedAuthor = UserState.MutedAuthor().apply {
            this.authorUsername = authorUsername
            this.authorDisplayName = authorDisplayName
            this.authorID = authorID
            this.serviceName = "flipboard"
        }
        val subscribedSections = FlipboardManager.instance.currentUser
        subscribedSections.muteAuthors(listOf(mutedAuthor))
    }

    /**
     * Opens the system share chooser for a plain-text send intent. A null subject or body leaves
     * that extra out, and a non-null IntentSender is told which target the user picks.
     */
    @JvmStatic
    fun sendShareIntent(context: Context, subject: String?, messageHtml: String?, pendingIntent: IntentSender?) {
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.type = "text/plain"
        if (subject != null) {
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
        }
        if (messageHtml != null) {
            // The HTML body becomes styled text, so tags such as <BR/> turn into line breaks
            // rather than being sent literally.
            val text = Html.fromHtml(messageHtml, Html.FROM_HTML_MODE_LEGACY, null, null)
            sendIntent.putExtra(Intent.EXTRA_TEXT, text)
        }

        val chooser = Intent.createChooser(sendIntent, context.resources.getString(R.string.invite_others), pendingIntent)
        context.startActivity(chooser)
    }

    /**
     * Asks before muting the profile behind sectionLink; only the positive button mutes.
     */
    @JvmStatic
    fun confirmMuteUser(activity: FlipboardActivity, sectionLink: FeedSectionLink) {
        val jl = ConfirmDialogFragment().apply {
            setTitle(R.string.show_less_mute_user)

            message = StringFormatter.format(activity.resources.getString(R.string.confirm_mute_user_optional_msg_format), sectionLink.title)

            setNegativeButton(R.string.cancel_button)
            setPositiveButton(R.string.hide_confirm_button)
        }
        jl.listener = object : DialogListener() {
            override fun onPositiveButtonClicked(dialog: DialogFragment) {
                FlipboardManager.instance.currentUser.muteSectionLink(sectionLink)
            }
        }
        jl.show(activity, "mute_profile")
    }

    /**
     * Blocks the section's user, using the group-scoped call for groups and the plain call
     * otherwise. A section without a user id does nothing.
     */
    @JvmStatic
    fun confirmBlockUser(activity: FlipboardActivity, section: Section) {
        val userid = section.tocSection.userid ?: return

        val maybeBlockUser = if (section.isGroup()) {
            FlipboardManager.instance.apiClient.getService().blockUsersForSection(listOf(userid), "flipboard")
        } else {
            FlipboardManager.instance.apiClient.getService().blockUsers(listOf(userid), "flipboard")
        }

        // The chain is only assembled here and bound to the activity. It starts when
        // subscribeQuietly runs, either at once for groups or from the dialog's positive button,
        // and it reports back on the main thread.
        val doBlockUser = LifecycleBinder.bindToActivity(maybeBlockUser.subscribeOn(Schedulers.io()), activity)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(ActionRunnable(section, 1))
                .doOnError(Consumer<Throwable> { UiUtils.showToast(R.string.compose_upload_failed_title, activity) })


        // section mutes skip the confirm step
        if (section.isGroup()) {
            doBlockUser.subscribeQuietly()
        } else {
            val jl = ConfirmDialogFragment().apply {
                title = activity.getString(R.string.block_user_alert_title, section.title)
                message = activity.resources.getString(R.string.block_user_alert_message)
                setNegativeButton(R.string.block_user_cancel_button)
                setPositiveButton(R.string.block_user_confirm_button)
            }
            jl.listener = object : DialogListener() {
                override fun onPositiveButtonClicked(dialog: DialogFragment) {
                    doBlockUser.subscribeQuietly()
                }
            }
            jl.show(activity, "block")
        }
    }

    /**
     * Opens the flip composer with reason as shared text and the target section attached. After a
     * needed login it calls itself again with the same arguments.
     */
    @JvmStatic
    fun openComposeForFlip(context: Context, reason: String?, targetSection: Section?, navFrom: String, algId: String?) {
        // The login gate applies only when context is the app's base activity type; any other
        // context goes straight to the composer even when login is needed.
        if (LoginNavigator.needsLogin() && context is FlipboardActivity) {
            AccountLoginActivity.launch(context, navFrom, BriefingAction(2, null), callback = { _: Intent? -> openComposeForFlip(context, reason, targetSection, navFrom, algId) })
            return
        }

        val intent = ComposeBridgeActivity.createIntent(context, PresenterType.ItemFlip)

        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_TEXT, reason)
        intent.putExtra("referUrl", algId)
        IntentExtras.putSection(intent, targetSection)
        intent.putExtra("extra_nav_from", navFrom)
        context.startActivity(intent)

    }

    /**
     * Starts a flip of item into a magazine. When flipping is disabled for the user, it instead
     * sends the item down another share path and stops.
     */
    @JvmStatic
    fun flipItem(activity: FlipboardActivity, flipTargetServiceId: String, sectionToFlipTo: Section?, item: FeedItem, navFrom: String, algId: String?, isNavFromItemPromoted: Boolean, runNavFlipUsage: Boolean) {

        // Sent before every gate, so it is logged even when the flip is diverted. It is logged
        // again when the login callback reruns this method with runNavFlipUsage unchanged.
        if (runNavFlipUsage) {
            val usageEvent = UsageEvents.createMagazineFlipEvent(item, sectionToFlipTo, navFrom)
            usageEvent.submit()
        }

        if (FlipboardManager.instance.currentUser.isFlipDisabled()) {
            if (FlipboardManager.instance.isBriefingPlus()) {
                var intent: Intent
                val packageManager = activity.packageManager
                val targetId: UsageEvent.TargetId
                // A missing package throws NameNotFoundException and counts as unavailable. An
                // installed but disabled one also gives false, so both cases lead to the store
                // intent.
                val isFlipUnsweetAvailable = try {
                    packageManager.getApplicationInfo("flipboard.app", 0).enabled
                } catch (e: PackageManager.NameNotFoundException) {
                    false
                }
                if (isFlipUnsweetAvailable) {
                    targetId = UsageEvent.TargetId.flipboard
                    // Hand the item to the installed app's share screen.
                    intent = Intent(Intent.ACTION_SEND)
                    intent.putExtra(Intent.EXTRA_TEXT, item.sourceURL)
                    intent.type = "text/plain"
                    intent.setClassName("flipboard.app", "flipboard.activities.ShareActivityAlias")
                } else {
                    targetId = UsageEvent.TargetId.play_store
                    intent = BriefingLauncher.playStoreIntent("briefing_plus_flip")
                }
                activity.startActivity(intent)
                BriefingLauncher.trackOpen(targetId, navFrom)
            } else {
                val shareAction = ActionSource(activity, null, navFrom)
                FeedActionsHandler.share(shareAction, SectionEvent.ItemChange(item))
            }
            return
        }

        if (LoginNavigator.needsLogin()) {
            AccountLoginActivity.launch(activity, navFrom, BriefingAction(2, algId), callback = { _: Intent? -> flipItem(activity, flipTargetServiceId, sectionToFlipTo, item, navFrom, algId, isNavFromItemPromoted, runNavFlipUsage) })
            return
        }
        val sourceURL = item.sourceURL
        // A flip needs the source URL, which becomes referenceLink. Without it, a generic error
        // toast shows and nothing opens.
        if (sourceURL == null) {
            UiUtils.showToast(R.string.flip_error_generic, activity)
            return
        }

        // Any target service other than the default service id skips magazine selection in the
        // composer.
        val skipMagazineSelection = flipTargetServiceId != "flipboard"
        val itemThumbnail = item.availableImage?.largestAvailableUrl
        val itemTitle = item.strippedTitle
        val flipAttributionAvatar = item.flipAttributionItem?.authorImage?.largestAvailableUrl
        val flipAttributionName = item.flipAttributionItem?.authorDisplayName
        // Using a set drops a duplicate when the author link title and display name match; blank
        // parts are left out, and an all-blank result becomes null.
        val itemAttributionHtml = setOfNotNull(
                (item.authorSectionLink?.title ?: item.sourceDomain)?.nullIfBlank(),
                item.authorDisplayName?.nullIfBlank()
        ).joinToString(activity.getString(R.string.dot_separator)).nullIfBlank()
        val type = item.type
        val itemText = item.plainText ?: item.primaryItem.plainText
        val itemSocialId = item.socialActivityId
        val itemService = item.service
        val dateCreated = item.dateCreated

        val intent = ComposeBridgeActivity.createIntent(activity, PresenterType.ItemFlip).apply {
            IntentExtras.putSection(this, sectionToFlipTo)
            IntentExtras.putItem(this, item)
            putExtra("extra_nav_from", navFrom)
            // True whenever the target section's service differs from the default id, including
            // when sectionToFlipTo is null.
            putExtra("allowFlipIntoOriginSection", sectionToFlipTo?.service != "flipboard")
            putExtra("skipMagazineSelection", skipMagazineSelection)
            putExtra("isNavFromItemPromoted", isNavFromItemPromoted)
            putExtra("targetServiceId", flipTargetServiceId)
            putExtra("referenceLink", sourceURL)
            putExtra("itemThumbnail", itemThumbnail)
            putExtra("itemTitle", itemTitle)
            putExtra("flipAttributionAvatar", flipAttributionAvatar)
            putExtra("flipAttributionName", flipAttributionName)
            putExtra("itemAttributionName", itemAttributionHtml)
            putExtra("itemType", type)
            putExtra("itemText", itemText)
            putExtra("itemSocialId", itemSocialId)
            putExtra("itemService", itemService)
            putExtra("dateCreated", dateCreated)
        }
        activity.startActivity(intent)
    }

    /**
     * Opens uri outside the app. Hosts ending in the checked suffix use a browser-selector intent,
     * so a browser handles them rather than an app claiming the link; other hosts use a plain
     * ACTION_VIEW.
     */
    @JvmStatic
    fun openUrl(context: Context, uri: Uri) {
        val intent: Intent
        // A plain suffix test on the host text; a uri with no host never matches.
        if (uri.host?.endsWith("app.example") == true) {
            intent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_BROWSER)
        } else {
            intent = Intent(Intent.ACTION_VIEW)
        }
        intent.data = uri
        // Ask browsers that support tabs to open the link in a new tab.
        intent.putExtra("com.android.browser.application_id", "flipboard")
        intent.putExtra("create_new_tab", true)
        context.startActivity(intent)
    }

    @JvmStatic
    fun openSourceUrl(context: Context, item: FeedItem?) {
        // Nothing opens when item or its sourceURL is null. The first of urls wins unless the item
        // is a status or urls is null or empty. Next comes the flip attribution item's sourceURL,
        // but only for an item from a listed social service whose remote item id matches the
        // attribution's. Otherwise sourceURL is used, and a matching attribution whose sourceURL
        // is null also falls back to sourceURL.
        item?.sourceURL?.let { sourceUrl ->

            val url: String = item.urls?.takeUnless { item.isStatus }?.firstOrNull()
                    ?: item.flipAttributionItem?.takeIf {
                        item.service in SocialServices.list && item.remoteServiceItemID == it.remoteServiceItemID
                    }?.sourceURL
                    ?: sourceUrl

            openUrl(context, Uri.parse(url))
        }
    }
}

/*
 * Builds the action sheets for a feed item's report and show-less actions and logs their usage
 * events. showLessMenu drives the main path: it logs the tap, then either opens the custom-feed
 * tuning screen or fills an ActionSheetBuilder with follow, topic and mute rows. When the user is
 * signed in, it loads board data off the main thread first. createTopicMenuItem makes each row,
 * and taps report through callbacks that edit shared LinkedHashSets or flip ToxicWarningState
 * flags. The sheet's dismiss listener is handed those same sets, flags and Refs, so they must
 * exist before any row is added.
 */
@file:JvmName("SectionItemMenus")

package flipboard.gui.section

import androidx.core.text.HtmlCompat
import unnamed.ThemeUtils
import android.content.Context
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.flipboard.composeBridge.ComposeBridgeActivity
import flipboard.activities.FlipboardActivity
import flipboard.core.R
import flipboard.model.FeedItem
import flipboard.model.FeedSectionLink
import flipboard.model.toValidSectionLink
import flipboard.service.FlipboardManager
import flipboard.service.Section
import flipboard.toolbox.usage.UsageEvent
import unnamed.SectionLoadConsumer
import unnamed.PresenterType
import unnamed.ExplicitReportHandler
import unnamed.InfringementReportHandler
import unnamed.IntrusiveAdsReportHandler
import unnamed.LoggingObserver
import unnamed.ObjectionableReportHandler
import unnamed.OffTopicReportHandler
import unnamed.OffensiveReportHandler
import unnamed.PaywallReportHandler
import unnamed.PreferenceStore
import unnamed.ReportCancelListener
import unnamed.ActionSheetBuilder
import unnamed.ShowLessCancelListener
import unnamed.MuteDomainClickListener
import unnamed.HtmlUtil
import unnamed.MuteToggleListener
import unnamed.NotInterestedClickListener
import unnamed.SectionLinkSyncer
import unnamed.UsageEvents
import unnamed.ToxicWarningState
import kotlin.jvm.internal.Ref
import unnamed.IntentExtras
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import androidx.core.content.ContextCompat

/**
 * Fills the sheet from local data only, in this order. First comes one follow row per section link
 * (addFollowRow skips links the user does not follow). Then come topic rows for related topics not
 * among those links, then the domain or author mute row. muteToggle receives
 * unmutePromotedComplete as the domain flag and unfollowSourceComplete as the author flag.
 */
fun muteSectionLinks(
    sectionLinksForItem: List<FeedSectionLink>,
    context: Context,
    menuPage: ActionSheetBuilder,
    item: FeedItem,
    customTopicsLinksForRemoval: LinkedHashSet<Any>,
    defaultTopicsLinksForRemoval: LinkedHashSet<Any>,
    sectionsLinksForRemoval: LinkedHashSet<Any>,
    unmutePromotedComplete: ToxicWarningState,
    unfollowSourceComplete: ToxicWarningState,
    isContentMuted: Boolean
) {
    for (s in sectionLinksForItem) {
        addFollowRow(
            context, menuPage, sectionsLinksForRemoval, s)
    }
    addTopicRows(
        context, menuPage, item, customTopicsLinksForRemoval, defaultTopicsLinksForRemoval, sectionLinksForItem, isContentMuted)
    addMuteRow(
        context, menuPage, item, false, muteToggle(item, unmutePromotedComplete, unfollowSourceComplete))
}

/** Records a row's selection of [value] in this removal set. */
internal fun LinkedHashSet<Any>.toggle(value: Any): (Boolean) -> Unit = { selected ->
    if (selected) add(value) else remove(value)
}

/** Flips the domain mute of [item] when it can be muted, else the author mute. */
private fun muteToggle(item: FeedItem, domainState: ToxicWarningState, profileState: ToxicWarningState): () -> Unit = {
    val state = if (item.canMute) domainState else profileState
    state.value = !state.value
}

/**
 * Adds one toggle row per related topic whose remoteid matches none of sectionLinksForItem, so a
 * topic already shown as a follow row is not listed twice. For example, with links B and C and
 * related topics B and D, only D gets a row. A row's main button records the topic in
 * customTopicsLinksForRemoval and its mute button records it in defaultTopicsLinksForRemoval.
 */
fun addTopicRows(
    context: Context,
    menuPage: ActionSheetBuilder,
    item: FeedItem,
    customTopicsLinksForRemoval: LinkedHashSet<Any>,
    defaultTopicsLinksForRemoval: LinkedHashSet<Any>,
    sectionLinksForItem: List<FeedSectionLink>,
    isContentMuted: Boolean
) {
    // Only topics that are not already listed among the item's section links
    val unfollowedTopics = item.relatedTopics.filter { item ->
        sectionLinksForItem.none { it.remoteid == item.remoteid }
    }
    for (topic in unfollowedTopics) {
        // The title is parsed as HTML and flattened to plain text for the label.
        val topicTitle = HtmlCompat.fromHtml(topic.title, HtmlCompat.FROM_HTML_MODE_LEGACY).toString()
        menuPage.addView(
            createTopicMenuItem(
                context,
                menuPage,
                topicTitle,
                R.string.tune_show_less,
                R.string.undo_button,
                isContentMuted,
                customTopicsLinksForRemoval.toggle(topic),
                defaultTopicsLinksForRemoval.toggle(topic)
            )
        )
    }
}

/**
 * Inflates one sheet row with a label, a selectable button and an optional mute button. The
 * selectable button switches between the tuneTopic and tuneTopicSuccess strings. The row is
 * inflated against contentContainer without attaching, so it gets the sheet's layout params, and
 * callers must add it themselves with menuPage.addView.
 */
fun createTopicMenuItem(
    context: Context,
    menuPage: ActionSheetBuilder,
    title: CharSequence,
    tuneTopic: Int,
    tuneTopicSuccess: Int,
    isContentMuted: Boolean,
    onSelected: (Boolean) -> Unit,
    onMute: ((Boolean) -> Unit)?
): View {
    val layoutInflater = LayoutInflater.from(menuPage.context)
    val menu = layoutInflater.inflate(
        R.layout.item_action_topic_disinterest_submenu_list_item, menuPage.contentContainer, false)
    val topicName = menu.findViewById<TextView>(R.id.topic_name)
    topicName.text = title
    val disinterestTopic = menu.findViewById<TextView>(
        R.id.item_action_topic_disinterest_topic_mute)
    // The mute button needs a logged-in user and isContentMuted true. Otherwise it is GONE and
    // onMute is never used, which is why every caller here that passes null for onMute also passes
    // false.
    if (FlipboardManager.instance.currentUser.isLoggedIn() && isContentMuted) {
        disinterestTopic.setOnClickListener(MuteToggleListener(disinterestTopic, context, onMute))
        disinterestTopic.visibility = View.VISIBLE
    } else {
        disinterestTopic.visibility = View.GONE
    }
    val disinterestTopicMute = menu.findViewById<TextView>(
        R.id.topic_select)
    disinterestTopicMute.setText(tuneTopic)
    // Each tap flips the selection, swaps the label and reports the new state. The first tap gives
    // selected true, the success label and onSelected(true). A second tap restores the first label
    // and calls onSelected(false).
    disinterestTopicMute.setOnClickListener {
        disinterestTopicMute.isSelected = !disinterestTopicMute.isSelected
        disinterestTopicMute.setText(if (disinterestTopicMute.isSelected) tuneTopicSuccess else tuneTopic)
        onSelected(disinterestTopicMute.isSelected)
    }
    return menu
}

/**
 * Returns the item's reason text styled with clickable section links. It returns null when the
 * section hides reason text, when the item has a flintAd, or when there is no reason text. The
 * item's own reason takes precedence over the section's meta reason.
 */
fun buildReasonText(
    context: Context,
    item: FeedItem,
    section: Section,
    navFrom: String?
): CharSequence? {
    val suppressFeedItemMenu: Boolean = section.hidesReasonText()
    val isAd: Boolean = item.flintAd != null
    if (suppressFeedItemMenu || isAd) {
        return null
    }
    val reason =
        item.reason ?: section.meta.reason
    // The return inside let exits buildReasonText itself, so the final null is reached only when
    // the reason or its text is null. Links that toValidSectionLink cannot convert are dropped.
    // Tapping a remaining link opens that section, with an empty navFrom when none was given.
    reason?.apply {
        text?.let { text ->
            val sectionLinks = this.sectionLinks?.mapNotNull {
                it.toValidSectionLink() }
            return HtmlUtil.styleText(
                text,
                sectionLinks,
                ThemeUtils.getThemeAttrColor(R.attr.textPrimary, context),
                null,
                true
            ) { link -> SectionFragmentBuilder.fromValidSectionLink(link, null, section).launch(context, navFrom.orEmpty()) }
        }
    }
    return null
}

/**
 * Adds at most one mute row. It names the source domain when the item canMute, and otherwise names
 * the author. isMuteComplete picks a plain icon action instead of a toggle row, and every call in
 * this file passes false. The toggle row ignores the selection flag and just calls onMute, so each
 * tap flips the flag held by muteToggle.
 */
fun addMuteRow(
    context: Context,
    menuPage: ActionSheetBuilder,
    item: FeedItem,
    isMuteComplete: Boolean,
    onMute: () -> Unit
) {
    if (item.canMute) {
        val muteSources =
            context.getString(R.string.less_like_this_mute_domain, item.sourceDomain)
        if (isMuteComplete) {
            val drawable = ContextCompat.getDrawable(context, R.drawable.ic_mute)
            menuPage.addIconItem(
                muteSources, null, 0, drawable, null,
                { onMute() }
            )
        } else {
            menuPage.addView(
                createTopicMenuItem(
                    context, menuPage, muteSources, R.string.hide_confirm_button, R.string.unmute, false,
                    { onMute() }, null
                )
            )
        }
    } else {
        val authorSectionLink = item.authorSectionLink
        var authorDisplayName: String? = null
        var validToShow = false
        // The item's own author fields are checked first. An item with a display name, a service
        // and only a userid qualifies. One without a service falls through to authorSectionLink,
        // and with neither, no row is added.
        if (item.authorDisplayName != null && item.service != null && (item.authorUsername != null || item.userid != null)) {
            authorDisplayName = item.authorDisplayName
            validToShow = true
        } else if (authorSectionLink != null) {
            // Fall back to the author data carried by the author section link
            authorDisplayName = authorSectionLink.authorDisplayName
            validToShow = authorDisplayName != null && authorSectionLink.service != null &&
                (authorSectionLink.authorUsername != null || authorSectionLink.userID != null)
        }
        if (validToShow) {
            val domain = authorDisplayName
            // The author's display name fills the same format string that the domain label uses.
            val string = context.getString(R.string.less_like_this_mute_domain, domain)
            if (isMuteComplete) {
                val drawable = ContextCompat.getDrawable(context, R.drawable.ic_mute)
                menuPage.addIconItem(
                    string, null, 0, drawable, null,
                    { onMute() }
                )
            } else {
                menuPage.addView(
                    createTopicMenuItem(
                        context, menuPage, string, R.string.hide_confirm_button, R.string.unmute, false,
                        { onMute() }, null
                    )
                )
            }
        }
    }
}

/**
 * Adds an unfollow row only when the user follows a section whose remote id equals the link's. On
 * selection it records that followed Section object, not the link, in the removal set.
 */
fun addFollowRow(
    context: Context,
    menuPage: ActionSheetBuilder,
    customSectionLinksForRemoval: LinkedHashSet<Any>,
    navLink: FeedSectionLink
) {
    val sections = FlipboardManager.instance.currentUser.sections
    val toUnfollow = sections.firstOrNull { it.tocSection.remoteid == navLink.remoteid }
    if (toUnfollow != null) {
        val isTopic = toUnfollow.isTopic()
        val websiteTitle: CharSequence =
            if (isTopic) HtmlCompat.fromHtml(navLink.title, HtmlCompat.FROM_HTML_MODE_LEGACY).toString() else navLink.title
        menuPage.addView(
            createTopicMenuItem(context, menuPage, websiteTitle, R.string.unfollow_button,
                R.string.social_button_follow, false, customSectionLinksForRemoval.toggle(toUnfollow), null)
        )
    }
}

/**
 * Plain id and title pair, built from the item's related topics and handed to
 * OffTopicReportHandler.
 */
class TopicLink(@JvmField val remoteId: String, @JvmField val title: String)

/**
 * Logs a tap_report event, then shows a sheet of report reasons, each handled by its own report
 * handler. Cancelling the sheet goes to ReportCancelListener. The header appears under the same
 * conditions as reason text: the section does not hide it and the item has no flintAd.
 */
fun showReportMenu(
    activity: FlipboardActivity,
    feedItem: FeedItem,
    section: Section,
    navFrom: String?
) {
    val reportEvent = UsageEvents.buildItemEvent(UsageEvent.EventCategory.item,
        UsageEvent.EventAction.tap_report, section, feedItem, null, -1)
    reportEvent.set(UsageEvent.CommonEventData.nav_from, navFrom)
    reportEvent.submit()
    val menuPage = ActionSheetBuilder(activity)
    val suppressFeedItemMenu: Boolean = section.hidesReasonText()
    val isAd: Boolean = feedItem.flintAd != null
    if (!suppressFeedItemMenu && !isAd) {
        menuPage.addHeaderFromResource(R.string.report_inappropriate_title)
    }
    /**
     * Every related topic must carry a non-null remoteid and title, or the !! throws before the
     * sheet opens. The off-topic choice is offered only when at least one related topic exists.
     */
    val otherTopics = feedItem.relatedTopics.map { TopicLink(it.remoteid!!, it.title!!) }
    if (otherTopics.isNotEmpty()) {
        menuPage.addActionFromResource(
            R.string.less_like_this_off_topic,
            onClick = OffTopicReportHandler(activity, feedItem, section, navFrom, otherTopics)
        )
    }
    /**
     * The paywall report is offered only for items not already flagged as paywalled.
     */
    if (!feedItem.paywall) {
        menuPage.addActionFromResource(
            R.string.less_like_this_paywall,
            onClick = PaywallReportHandler(feedItem, section, navFrom)
        )
    }
    menuPage.addActionFromResource(R.string.report_content_type_intrusive_ads,
        onClick = IntrusiveAdsReportHandler(activity, feedItem, section, navFrom))
    menuPage.addActionFromResource(R.string.report_content_type_infringement,
        onClick = InfringementReportHandler(activity, feedItem, section, navFrom))
    menuPage.addActionFromResource(R.string.report_content_type_offensive,
        onClick = OffensiveReportHandler(activity, feedItem, section, navFrom))
    menuPage.addActionFromResource(R.string.report_content_type_explicit, onClick = ExplicitReportHandler(activity, feedItem, section,
        navFrom))
    menuPage.addActionFromResource(R.string.report_content_type_objectionable, onClick = ObjectionableReportHandler(activity, feedItem, section,
        navFrom))
    menuPage.dialog.setOnCancelListener(ReportCancelListener(feedItem, section, navFrom))
    menuPage.show()
}

/**
 * Mutes the item's author. It builds a link from the item's own service plus username or user id,
 * and otherwise falls back to authorSectionLink. When that fallback is null, nothing is muted and
 * no event is logged. After muting, a profile with a userID that the user follows is also
 * unfollowed, and a successful show_less event with method mute_profile is logged.
 */
fun muteProfile(feedItem: FeedItem, section: Section, usageNavFrom: String?) {
    val mutedSectionLink = if (
        feedItem.service != null &&
        feedItem.run { authorUsername != null || userid != null }
    ) {
        // Only these four author fields go into the new link, and the display name becomes its
        // title.
        FeedSectionLink().also { link ->
            link.userID = feedItem.userid
            link.username = feedItem.authorUsername
            link.title = feedItem.authorDisplayName
            link.service = feedItem.service
        }
    } else {
        feedItem.authorSectionLink
    }
    mutedSectionLink?.apply {
        FlipboardManager.instance.currentUser.muteSectionLink(mutedSectionLink)
        val userID = mutedSectionLink.userID
        if (userID != null) {
            val account = FlipboardManager.instance.currentUser
            // The user's section is found by the id derived from user id and service; a missing or
            // unfollowed section is left alone.
            val userSection = account.findSection(Section.sectionIdForUserid(userID, mutedSectionLink.service))
            // Also stop following the muted profile
            if (userSection != null && userSection.isFollowed()) {
                FlipboardManager.instance.currentUser.unfollowSection(userSection, usageNavFrom, null, null,
                    null)
            }
        }
        submitShowLess(feedItem, section, true, "mute_profile",
            null, usageNavFrom)
    }
}

/**
 * Logs one show_less item event with success as 1 or 0, the method and the nav source. target_id
 * is added only for a non-empty magazineRemoteID, so null and "" are handled alike.
 */
fun submitShowLess(
    feedItem: FeedItem,
    section: Section,
    success: Boolean,
    showLessMethod: String?,
    magazineRemoteID: String?,
    usageNavFrom: String?
) {
    val showLessUsage = UsageEvents.buildItemEvent(UsageEvent.EventCategory.item,
        UsageEvent.EventAction.show_less, section, feedItem, null, -1)
    showLessUsage.set(UsageEvent.CommonEventData.success, if (success) 1 else 0)
    showLessUsage.set(UsageEvent.CommonEventData.method, showLessMethod)
    showLessUsage.set(UsageEvent.CommonEventData.nav_from, usageNavFrom)
    if (!magazineRemoteID.isNullOrEmpty()) {
        showLessUsage.set(UsageEvent.CommonEventData.target_id, magazineRemoteID)
    }
    showLessUsage.submit()
}

/**
 * Entry point for a show-less request, and it always logs tap_show_less first. Custom feeds with
 * the preference switched on skip the sheet and go to the tuning screen. Otherwise the sheet gets
 * an optional header plus either the full tuning rows (feed tuning enabled and section
 * customizable) or just a mute row.
 */
fun showLessMenu(
    context: Context,
    feedItem: FeedItem,
    section: Section,
    title: CharSequence?,
    usageNavFrom: String?
) {
    val usage = UsageEvents.buildItemEvent(UsageEvent.EventCategory.item, UsageEvent.EventAction.tap_show_less,
        section, feedItem, null, -1)
    usage.set(UsageEvent.CommonEventData.nav_from, usageNavFrom)
    usage.submit()
    if (section.isCustomFeed() && PreferenceStore.preferences()
            .getBoolean("pref_key_enable_custom_feeds_features", false)
    ) {
        val destinationScreen = ComposeBridgeActivity.createIntent(context,
            PresenterType.CustomFeedsTuning)
        IntentExtras.putSection(destinationScreen, section)
        IntentExtras.putItem(destinationScreen, feedItem)
        destinationScreen.putExtra("extra_nav_from", usageNavFrom)
        context.startActivity(destinationScreen)
        // Returning here means no sheet and no dismiss or cancel listener are created for custom
        // feeds.
        return
    }
    val menuPage = ActionSheetBuilder(context)
    if (title != null) {
        menuPage.addHeader(title)
    }
    if (FlipboardManager.isFeedTuningEnabled() && section.isCustomizable()) {
        // These sets, flags and Refs are shared by the row callbacks, the async consumers and the
        // dismiss listener. Each LinkedHashSet keeps selection order and ignores duplicate adds.
        val customTopicsLinksForRemoval: LinkedHashSet<Any> = LinkedHashSet()
        val defaultTopicsLinksForRemoval: LinkedHashSet<Any> = LinkedHashSet()
        val sectionsLinksForRemoval: LinkedHashSet<Any> = LinkedHashSet()
        val customSectionLinksForRemoval: LinkedHashSet<Any> = LinkedHashSet()
        val unmutePromotedComplete = ToxicWarningState()
        val unfollowSourceComplete = ToxicWarningState()
        val sectionOptions = Ref.IntRef()
        // -1 means no section option has been set yet; the topic rows added later treat any other
        // value as set.
        sectionOptions.element = -1
        // Example: links [board A, topic B, topic C] give hasTopics true, source A and non-source
        // links [B, C]. A reason with no links gives no source, hasTopics false and an empty list.
        val sectionLinksForItem = feedItem.reason?.sectionLinks
        val hasTopics = sectionLinksForItem?.any { it.feedType == "topic" }
            ?: false
        val sourceSectionLink =
            sectionLinksForItem?.firstOrNull { it.feedType == "board" }
        val nonSourceSectionLinks = sectionLinksForItem?.filter {
            it.feedType != "board"
        } ?: emptyList()
        val followStatus = Ref.ObjectRef<String?>()
        // With a source board and at least one topic, all boards are fetched on the io scheduler.
        // SectionLinkSyncer handles each result on the main thread while the sheet shows as busy.
        if (sourceSectionLink != null && hasTopics) {
            menuPage.setBusy(true)
            val initTopicRows = FlipboardManager.instance.apiClient.getService().getAllBoards()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(
                    SectionLinkSyncer(menuPage, sectionOptions, followStatus, nonSourceSectionLinks, sourceSectionLink,
                        context, sectionsLinksForRemoval, customTopicsLinksForRemoval))
            // doFinally runs on completion, error or disposal, so the topic and mute rows are
            // added even when the fetch fails. Their topic mute buttons show only if both Refs
            // moved off -1 and null, which in this file only SectionLinkSyncer can do.
            initTopicRows.observeOn(AndroidSchedulers.mainThread()).doFinally {
                // Topic and mute rows follow the follow rows added when the topics loaded.
                menuPage.setBusy(false)
                addTopicRows(context, menuPage, feedItem, customSectionLinksForRemoval, defaultTopicsLinksForRemoval,
                    nonSourceSectionLinks, sectionOptions.element != -1 && followStatus.element != null)
                // muteToggle gets unfollowSourceComplete as the domain flag here, the same object
                // the other two branches flip for domain mutes.
                addMuteRow(context, menuPage, feedItem, false,
                    muteToggle(feedItem, unfollowSourceComplete, unmutePromotedComplete))
            }.subscribe(LoggingObserver())
        } else if (FlipboardManager.instance.currentUser.isLoggedIn()) {
            // Signed in, but without a source board plus topics: the section's boards are fetched,
            // and SectionLoadConsumer is handed the sheet, Refs, sets and flags. This branch adds
            // no rows itself, and busy clears whatever the outcome.
            menuPage.setBusy(true)
            val getSectionFollowsForItem = FlipboardManager.instance.apiClient.getService()
                .getBoards(section.remoteid)
            val attachSourceRow = getSectionFollowsForItem.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnNext(
                    SectionLoadConsumer(menuPage, followStatus, section, sectionOptions, nonSourceSectionLinks, context,
                        feedItem, customSectionLinksForRemoval, defaultTopicsLinksForRemoval, sectionsLinksForRemoval,
                        unfollowSourceComplete, unmutePromotedComplete))
            attachSourceRow.observeOn(AndroidSchedulers.mainThread()).doFinally { menuPage.setBusy(false) }
                .subscribe(LoggingObserver())
        } else {
            // Signed out: rows are built at once from local data, with topic mute buttons hidden
            // because isContentMuted is false.
            muteSectionLinks(nonSourceSectionLinks, context, menuPage, feedItem, customSectionLinksForRemoval,
                defaultTopicsLinksForRemoval, sectionsLinksForRemoval, unfollowSourceComplete, unmutePromotedComplete,
                false)
        }
        // Row callbacks only record choices, and this dismiss listener is handed every set, flag
        // and Ref when the sheet closes.
        menuPage.dialog.setOnDismissListener(
            NotInterestedClickListener(followStatus, sectionOptions, customTopicsLinksForRemoval,
                defaultTopicsLinksForRemoval, sectionsLinksForRemoval, customSectionLinksForRemoval, feedItem, section,
                usageNavFrom, unfollowSourceComplete, unmutePromotedComplete, menuPage)
        )
    } else {
        // Without feed tuning only the mute row is shown, and MuteDomainClickListener is handed
        // its two flags for dismissal.
        val unmutePromotedComplete = ToxicWarningState()
        val unfollowSourceComplete = ToxicWarningState()
        addMuteRow(
            context, menuPage, feedItem, false, muteToggle(
                feedItem, unfollowSourceComplete, unmutePromotedComplete
            )
        )
        menuPage.dialog.setOnDismissListener(
            MuteDomainClickListener(
                unfollowSourceComplete, feedItem, section, usageNavFrom, unmutePromotedComplete,
                menuPage
            )
        )
    }
    // Set in both branches, so cancelling any show-less sheet reaches ShowLessCancelListener.
    menuPage.dialog.setOnCancelListener(ShowLessCancelListener(feedItem, section, usageNavFrom))
    menuPage.show()
}

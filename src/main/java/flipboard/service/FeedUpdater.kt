/*
 * Refreshes and pages sections against the feed service and applies each streamed feed item to the
 * section it belongs to. refreshSections puts every eligible section into one updateFeed request
 * whose form body carries the ids of items already held. It publishes the parsed stream once, lets
 * each section subscribe with a filter on its own remote id, and only then connects. loadMoreItems
 * follows the same pattern for a single section using a page key. The public static methods below
 * handle single items and checks: user reset, user metadata, section eligibility, group expansion,
 * applying an item to a section, and the closing state-revision check. A request id drawn from
 * nextRequestId under a lock tags every log line of one call.
 */
package flipboard.service

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import unnamed.subscribeQuietly
import android.util.Log
import flipboard.activities.FlipboardActivity
import flipboard.model.FeedItem
import flipboard.model.FeedItemCustomizer
import flipboard.model.invalidInvite
import flipboard.toolbox.usage.UsageEvent
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.schedulers.Schedulers
import unnamed.AbbreviatedItemResolver
import unnamed.LifecycleBinder
import unnamed.AdHelper
import unnamed.ToxicWarningState
import unnamed.ConfigLoader
import unnamed.DispatchRunnable8
import unnamed.CrashReporter
import unnamed.FeedItemConsumer
import unnamed.FeedItemGalleryHints
import unnamed.FeedItemTypeAdapter
import unnamed.FetchStartedConsumer
import flipboard.service.FlapClient
import unnamed.Logger
import unnamed.InviteStore
import unnamed.ItemCache
import unnamed.ItemListState
import androidx.core.text.HtmlCompat
import java.net.URLDecoder
import java.net.URLEncoder
import unnamed.JsonHelper
import unnamed.NoNetworkException
import unnamed.RefreshCompleteAction
import unnamed.RefreshFetchStartedConsumer
import unnamed.RefreshFinallyAction
import unnamed.FeedItemStreamSource
import unnamed.SectionUpdateTask
import unnamed.RefreshItemConsumer
import unnamed.FeedItemIdFilter
import unnamed.RefreshResponseParser
import unnamed.RefreshUserMetadataCheck
import unnamed.RefreshUserResetCheck
import unnamed.RevisionCheckAction
import unnamed.RegistryObserver
import unnamed.SectionUserStateUpdater
import unnamed.UserStateUpdate

object FeedUpdater {

    /**
     * Content type for the item-id form body. If parsing throws IllegalArgumentException, the
     * value is null and the request body is built with no media type.
     */
    @JvmField
    val formMediaType: MediaType? = try {
        "application/x-www-form-urlencoded;charset=UTF-8".toMediaType()
    } catch (e: IllegalArgumentException) {
        null
    }

    @JvmField
    val log = Logger("updateFeed")

    /**
     * Shared by refreshSections and loadMoreItems. Each call reads and increments it inside
     * synchronized(this), so two concurrent calls never get the same id: the first call logs as
     * [1337] and the next as [1338].
     */
    @JvmField
    var nextRequestId: Long = 1337L

    // Builds the log tag the same way for every logger
    private fun tagOf(logger: Logger): String =
        if (logger === Logger.main) Logger.TAG else "${Logger.TAG}: ${logger.name}"

    // Cleaned title (or text) of an item, shortened for log output
    private fun shortTitle(item: FeedItem): String? {
        // Falls back to the item's text when there is no title, and returns null when both are
        // null.
        val title = item.title ?: item.text ?: return null
        val cleaned = HtmlCompat.fromHtml(title, 0).toString().trim()
        // A cleaned title of 40 characters becomes its first 29 characters plus an ellipsis, 30 in
        // total. A title of exactly 30 characters is kept whole.
        return if (cleaned.length > 30) cleaned.substring(0, 29) + "\u2026" else cleaned
    }

    /**
     * Single-section form of refreshSections with no extra params, callback, observer or activity.
     * Returns the same started-or-not result.
     */
    @JvmStatic
    fun refreshSection(section: Section, wasAutoRefresh: Boolean, shouldHandleRelogin: Boolean, limit: Int = -1, excludedCampaignTypes: ArrayList<String>? = null): Boolean =
        refreshSections(listOf(section), wasAutoRefresh, shouldHandleRelogin, limit, excludedCampaignTypes, emptyMap(), activity = null)

    /**
     * Returns false when nothing is requested, after completing onSuccess so a waiting observer is
     * not left hanging. Returns true once the shared request has been connected. The limit
     * defaults to -1, which selects the configured initial item count.
     */
    @JvmStatic
    fun refreshSections(sections: Collection<Section>, wasAutoRefresh: Boolean, shouldHandleRelogin: Boolean, limit: Int = -1, excludedCampaignTypes: List<String>? = null, extraParams: Map<String, String>? = emptyMap(), updateCallback: RegistryObserver? = null, onSuccess: Observer<List<Section>>? = null, activity: FlipboardActivity? = null): Boolean {

        var adjustedLimit = limit

        val account = FlipboardManager.instance.currentUser

        val requestId = synchronized(this) { nextRequestId++ }

        if (log.isEnabled) {
            Log.d(tagOf(log), "[$requestId] >> REFRESH BEGIN")
        }

        // Only automatic refreshes are dropped in on-demand mode; a refresh the user asked for
        // still goes ahead.
        if (wasAutoRefresh && FlipboardManager.instance.networkManager.isOnDemand()) {
            if (log.isEnabled) {
                Log.d(tagOf(log), "[$requestId] << REFRESH END (aborted, mobile data usage set to 'on-demand')")
            }
            onSuccess?.onComplete()
            return false
        }

        // loadMore is false here, so sections already at end of feed are still refreshed; only
        // synthetic, busy or unauthorised sections are removed.
        val viableSections = sections.filter {
            canUpdateSection(requestId, account, it, false)
        }

        if (viableSections.isEmpty()) {
            if (log.isEnabled) {
                Log.d(tagOf(log), "[$requestId] << REFRESH END (no sections to refresh)")
            }
            onSuccess?.onComplete()
            return false
        }

        // overrideRemoteId takes precedence over the TOC remote id. associateBy keeps the last
        // section for a repeated key, so two sections with the same remote id collapse into one
        // entry and only that section is updated. Keys join in order, for example "a,b".
        val remoteIdMap = viableSections.associateBy { it.overrideRemoteId ?: it.tocSection.remoteid }
        val joinedRemoteIds = remoteIdMap.keys.joinToString(",")

        // Only negative values are replaced by the config count; a limit of 0 is kept and sends no
        // item ids.
        if (adjustedLimit < 0) {
            adjustedLimit = ConfigLoader.getConfig().FeedFetchInitialItemCount
        }

        val joinedCampaignTypes = excludedCampaignTypes?.joinToString(",")

        // Keyed by item id. When two sections hold the same id, the later item replaces the value
        // but the key keeps its first position in the LinkedHashMap.
        val updateParams = LinkedHashMap<String, FeedItem>()

        remoteIdMap.forEach { (remoteId, section) ->
            if (log.isEnabled) {
                Log.d(tagOf(log), "[$requestId]     [${section.logName()}] refreshing section, wasAutoRefresh: $wasAutoRefresh, limit: $adjustedLimit, remote ID: $remoteId")
            }

            if (updateCallback != null) {
                section.addObserver(updateCallback)
            }

            // The error flag is cleared and fetching is set before the request, so the UI shows a
            // fetch in progress even if the request later fails.
            section.loadMoreError = false
            section.setFetching(true)
            // Items without an id are skipped before the limit is applied. With a limit of 20 and
            // 50 held items, the ids of the first 20 id-bearing items are sent.
            val sectionItemSubset = section.items.filter { it.id != null }.take(adjustedLimit)

            sectionItemSubset.forEach {
                updateParams[it.id!!] = it
            }
        }

        // Despite its name, this buffer holds the form-encoded item ids, such as
        // "item=a&item=b%2Fc", each id URL-encoded as UTF-8. Campaign types travel separately as
        // joinedCampaignTypes. An empty map gives an empty body.
        val excludedCampaignTypesBuffer = if (updateParams.isNotEmpty()) {
            updateParams.values.joinToString(
                separator = "&item=",
                prefix = "item=",
                transform = { URLEncoder.encode(it.id, "UTF-8") }
            ).toByteArray(Charsets.UTF_8)
        } else {
            ByteArray(0)
        }

        val requestBody = excludedCampaignTypesBuffer.toRequestBody(formMediaType, 0, excludedCampaignTypesBuffer.size)
        // Starts at revision 0. It is shared by the metadata filter and RevisionCheckAction, so a
        // revision read from a metadata item is checked when the stream completes.
        val userState = UserStateUpdate(0)

        var request = FlapClient.of(FlipboardManager.instance).updateFeed(
            joinedRemoteIds,
            wasAutoRefresh,
            adjustedLimit,
            joinedCampaignTypes,
            shouldHandleRelogin,
            extraParams,
            requestBody)

        // Binding happens before the stream stages are chained onto the request.
        if (activity != null) {
            request = LifecycleBinder.bindToActivity(request, activity)
        }

        // The network call and parsing run on the io scheduler. The Int.MAX_VALUE concurrency
        // places no limit on how many parsed inner streams flatMap merges.
        val parsedItems = request
            .subscribeOn(Schedulers.io())
            .flatMap(RefreshResponseParser, Int.MAX_VALUE)
            .map(AbbreviatedItemResolver(updateParams, requestId))
            .filter(RefreshUserResetCheck(requestId))

        val updateDisposables = parsedItems.filter(FeedItemIdFilter<FeedItem>(requestId))
            .filter(RefreshUserMetadataCheck(requestId, account, userState))
            .doOnComplete(RevisionCheckAction(requestId, account, userState))

        // publish() returns a connectable stream: nothing is fetched until connect(), so all
        // per-section subscriptions share a single HTTP request. doFinally here runs once for the
        // shared upstream, not once per section.
        val disposables = updateDisposables.doFinally(RefreshFinallyAction(account, requestId)).publish()

        remoteIdMap.forEach { (sectionRemoteId, section) ->
            val sectionItems = section.items
            val itemState = ItemListState(ArrayList(adjustedLimit), true)
            // Each section sees only the items whose sectionID equals its map key, which is the id
            // actually sent in the request.
            val sectionSource = (if (activity != null) LifecycleBinder.bindToActivity(disposables, activity) else disposables)
                .filter { it.sectionID == sectionRemoteId }
            // The flag starts true for each section and is passed to RefreshFetchStartedConsumer
            // with that section.
            val firstItem = ToxicWarningState()
            firstItem.value = true
            val fetchStarted = sectionSource.doOnSubscribe(RefreshTriggeredHandler(section, requestId))
                .doOnNext(RefreshFetchStartedConsumer(firstItem, section, requestId))

            val batches = fetchStarted

            val sectionUpdate = batches
                .doOnNext(RefreshItemConsumer(requestId, account, section, wasAutoRefresh, adjustedLimit, itemState))
                .doOnComplete(RefreshCompleteAction(adjustedLimit, section, wasAutoRefresh, sectionItems))
                .doOnError(RefreshErrorHandler(wasAutoRefresh, adjustedLimit, section, sectionRemoteId, joinedRemoteIds, itemState, requestId))

            // SectionUpdateTask receives its own copy of viableSections, so each section's final
            // step sees the same list.
            sectionUpdate.doFinally(SectionUpdateTask(section, itemState, onSuccess, ArrayList(viableSections))).subscribeQuietly()
        }

        // Must run after every section has subscribed above. Connecting earlier could deliver
        // items before a section's filter is attached, and without this call the request is never
        // made.
        disposables.connect()

        return true
    }

    @JvmStatic
    fun loadMoreItems(section: Section, significant: Boolean) {
        // Takes the page key of the last item that has one. For items a(k1), b(none) and c(k2),
        // the result is k2.
        val pageKey = section.items.reversed().mapNotNull { it.nextPageKey }.firstOrNull()

        val requestId = synchronized(this) { nextRequestId++ }

        if (log.isEnabled) {
            Log.d(tagOf(log), "[$requestId] >> LOAD-MORE BEGIN")
        }

        val account = FlipboardManager.instance.currentUser

        // A request id is consumed even when the call is aborted. Fetching has not been set yet,
        // so there is nothing to undo.
        if (pageKey.isNullOrBlank()) {

            if (log.isEnabled) {
                Log.d(tagOf(log), "[$requestId] << LOAD-MORE END (aborted, pageKey is null or blank)")
            }
            return
        }

        // applyItemToSection sets refreshRequired on a "refresh" action and clears it on a
        // non-automatic refresh end-of-stream item. Paging stays blocked until such a refresh
        // completes.
        if (section.refreshRequired) {
            if (log.isEnabled) {
                Log.d(tagOf(log), "[$requestId] << LOAD-MORE END (aborted, section refresh is required by server)")
            }
            return
        }

        // With loadMore true, a section already at end of feed is refused, and its loadMoreError
        // is cleared.
        if (!canUpdateSection(requestId, account, section, true)) {
            if (log.isEnabled) {
                Log.d(tagOf(log), "[$requestId] << LOAD-MORE END (no sections to load more)")
            }
            return
        }

        if (log.isEnabled) {
            Log.d(tagOf(log), "[$requestId]     [${section.logName()}] loading more for section, pageKey: $pageKey, remote ID: ${section.overrideRemoteId ?: section.tocSection.remoteid}")
        }

        section.loadMoreError = false
        section.setFetching(true)

        val limit = ConfigLoader.getConfig().FeedFetchLoadMoreItemCount

        // Decoding first keeps an already-encoded key from being encoded twice. "a%20b" decodes to
        // "a b" and re-encodes as "a+b", and a raw "a b" also becomes "a+b".
        val normalizedPageKey = URLEncoder.encode(URLDecoder.decode(pageKey, "UTF-8"), "UTF-8")

        val userState = UserStateUpdate(0)

        // Starts from a copy of the current items, so new items are appended after existing ones
        // rather than replacing them.
        val itemState = ItemListState(ArrayList(section.items), false)

        val request = FlapClient.of(FlipboardManager.instance).loadMore(
            section.overrideRemoteId ?: section.tocSection.remoteid,
            limit,
            normalizedPageKey,
            significant
        )

        // Unlike refresh, no known-item map is sent, so the stream has no step that resolves items
        // against one.
        val parsedItems = request
            .subscribeOn(Schedulers.io())
            .flatMap(RefreshResponseParser, Int.MAX_VALUE)
            .filter(RefreshUserResetCheck(requestId))

        val userItems = parsedItems.filter(FeedItemIdFilter<FeedItem>(requestId))
            .filter(RefreshUserMetadataCheck(requestId, account, userState))

        val firstItem = ToxicWarningState()
        firstItem.value = true

        // The doOnNext stages run in order for each item: FetchStartedConsumer sees an item before
        // FeedItemConsumer applies it.
        val update = userItems.doOnSubscribe(LoadMoreTriggeredHandler(section, requestId))
            .doOnNext(FetchStartedConsumer(firstItem, section, requestId))
            .doOnNext(FeedItemConsumer(requestId, itemState, section, account))
            .doOnComplete(RevisionCheckAction(requestId, account, userState))
            .doOnError(LoadMoreErrorHandler(limit, normalizedPageKey, section, itemState, requestId))

        // No observer is passed and the section list is empty, because only this one section is
        // involved.
        update.doFinally(SectionUpdateTask(section, itemState, null, ArrayList<Section>())).subscribeQuietly()
    }

    /**
     * A nonzero revision means a metadata item supplied one. Any difference from the local
     * revision, including a missing local state, triggers account.sync(): 42 against 41 syncs,
     * while 42 against 42 does nothing. With no revision, state is saved only when a new user id
     * was recorded and the account already has sections.
     */
    @JvmStatic
    fun checkUserStateRevision(requestId: Long, account: AppUser, userState: UserStateUpdate) {

        if (userState.revision != 0) {

            if (log.isEnabled) {
                Log.d(tagOf(log), "[$requestId]     checking for new user state revision")
            }

            val newRevision = userState.revision
            val currentRevision = account.userState?.getRevision()

            if (newRevision != currentRevision) {
                AppUser.LOG.info("revision mismatch: syncing")
                account.sync()
            }
        } else {
            if (userState.hasNewUserId && account.sections?.isNotEmpty() == true) {
                if (log.isEnabled) {
                    Log.d(tagOf(log), "[$requestId]     updating to new user ID in user state")
                }

                account.saveState(null)
            }
        }
    }

    /**
     * Returns false for any item that is not of type userMetadata, and true for every metadata
     * item, even one without a user object.
     */
    @JvmStatic
    fun processUserMetadata(requestId: Long, account: AppUser, feedItem: FeedItem, userState: UserStateUpdate): Boolean {
        if (!feedItem.isType("userMetadata")) {
            return false
        }

        if (log.isEnabled) {
            Log.d(tagOf(log), "[$requestId]     processing user meta data")
        }

        val user = feedItem.user ?: return true

        if (account.isLoggedIn()) {
            user.stateRevisions?.user?.let {
                // Integer.parseInt throws NumberFormatException if the revision string is not
                // numeric.
                userState.revision = Integer.parseInt(it)

                if (log.isEnabled) {
                    Log.d(tagOf(log), "[$requestId]     processing user meta data - discovered new user state revision")
                }
            }
            account.updateServices(user.myServices)
        } else if ((user.userid?.toLongOrNull() ?: 0L) > 0L) {
            if (log.isEnabled) {
                Log.d(tagOf(log), "[$requestId]     processing user meta data - found new user ID: ${user.userid}")
            }
            account.uid = user.userid
            userState.hasNewUserId = true
        }

        // These run whether or not either branch above applied.
        account.activityPubEligible = user.apEligible
        account.activityPubEnabled = user.apEnabled
        AdHelper.updateExperiments(user.experiments)

        return true
    }

    /**
     * Returns true only when the type starts with "meta" and the action is "resetUser", so a type
     * of "metadata" also qualifies. A matching item is logged, reported to CrashReporter, and a
     * DispatchRunnable8 is posted to the main thread.
     */
    @JvmStatic
    fun handleUserReset(requestId: Long, feedItem: FeedItem): Boolean {
        val isReset = feedItem.type?.startsWith("meta") == true && feedItem.action == "resetUser"

        if (isReset) {
            if (log.isEnabled) {
                Log.d(tagOf(log), "[$requestId]     resetting user")
            }
            val manager = FlipboardManager.instance
            val managerLog = manager.log
            if (managerLog.isEnabled) {
                Log.w(tagOf(managerLog), "User reset by flap")
            }
            CrashReporter.report(null, IllegalStateException("User reset by flap"))
            manager.postOnMainThread(DispatchRunnable8(manager, 2))
        }

        return isReset
    }

    @JvmStatic
    fun expandItemGroups(group: FeedItem) {

        // Takes this branch for any item that has no child list or is neither a group nor an
        // album; only its text fields are prepared.
        if (group.items == null || (!group.isGroup && !group.isAlbum)) {

            group.excerptText?.let { excerptText ->
                // remove empty excerpt text and trigger plain text generation
                if (excerptText.isBlank()) {
                    group.excerptText = null
                }
            }
            group.plainText
            group.getStrippedExcerptText()
            return
        }

        group.items = group.items as List<FeedItem>
        // Storyboard images are regrouped by gallery hint. The first image with a given hint
        // becomes an album of every image sharing that hint, placed where that image stood. Items
        // whose hint is already in addedHints are not added again, and items with a null hint are
        // always kept. For example, [img h1, text, img h1, img h2] becomes [album h1 with 2
        // images, text, album h2 with 1 image].
        if (group.isStoryBoard) {
            val newItems = ArrayList<FeedItem>()
            val addedHints = ArrayList<String?>()
            group.items?.forEach {
                val currentHints = FeedItemGalleryHints.resolveGalleryHint(it)
                if (!addedHints.contains(currentHints)) {
                    if (!it.isImage || currentHints == null) {
                        newItems.add(it)
                    } else {
                        val album = FeedItem("album")
                        album.adHolder = group.adHolder
                        album.items = group.items?.filter { subItem ->
                            subItem.isImage && FeedItemGalleryHints.resolveGalleryHint(subItem) == currentHints
                        }
                        album.items?.forEach { albumItem ->
                            albumItem.customizer?.customizations?.itemRenderHints?.let {
                                // Each album image keeps only the layout entry at its own box
                                // index. Layouts [A, B, C] with index 1 become [B], and an
                                // out-of-range index leaves an empty list.
                                val layouts = it.galleryLayout
                                it.galleryLayout = if (layouts != null) {
                                    layouts.withIndex().filter { indexedValue ->
                                        indexedValue.index == it.galleryLayoutBoxIndex
                                    }.map { indexedValue ->
                                        indexedValue.value
                                    }.toCollection(ArrayList())
                                } else {
                                    null
                                }
                            }

                            albumItem.adHolder = group.adHolder
                        }
                        addedHints.add(currentHints)
                        newItems.add(album)
                    }
                }
                // Runs for every original child, including images folded into an album, because
                // the loop still iterates the unmodified group.items.
                if (it.isVideo && group.customizerVideoUrl == null) {
                    if (it.customizer == null) {
                        it.customizer = FeedItemCustomizer(it.h264URL, null)
                    } else {
                        it.customizer?.url = it.h264URL
                    }
                }
            }
            group.items = newItems
        }

        // Recurses depth-first, so nested groups are expanded too. Each child inherits the
        // parent's feed position.
        group.items?.forEach {
            expandItemGroups(it)
            it.positionInFeed = group.positionInFeed
        }
    }

    /**
     * Returns false for the two cases it logs as skipped and true for every other item, so true
     * means the item should be processed.
     */
    @JvmStatic
    fun shouldSkipItem(requestId: Long, feedItem: FeedItem): Boolean {
        val type = feedItem.type

        if (type == null) {
            if (log.isEnabled) {
                Log.d(tagOf(log), "[$requestId]     skipping item (item has no type, may be the end-of-stream item)")
            }

            return false
        } else if (feedItem.isSidebar && feedItem.sidebarType == "group" && feedItem.items == null) {
            if (log.isEnabled) {
                Log.d(tagOf(log), "[$requestId]     skipping item (item is a sidebar group, but has no child items)")
            }

            return false
        }

        return true
    }

    /**
     * Items whose type starts with "meta" change section metadata or end the stream. Sidebar items
     * update sidebar groups, and all others are appended to itemState.items. The end-of-stream
     * item then publishes the accumulated list to the section.
     */
    @JvmStatic
    fun applyItemToSection(requestId: Long, account: AppUser, feedItem: FeedItem, section: Section, wasAutoRefresh: Boolean, shouldHandleRelogin: Boolean, itemState: ItemListState) {

        val feedItems = itemState.items

        val type = feedItem.type
        if (type != null && type.startsWith("meta")) {
            feedItem.invite?.let { invite ->
                if (invite.inviteToken != null && invite.magazineTarget != null) {
                    InviteStore.instance.invites[section.tocSection.remoteid] = invite
                    if (log.isEnabled) {
                        Log.d(tagOf(log), "[$requestId]     [${section.logName()}] processing magazine contributor invite")
                    }
                    UsageEvent.create(
                        UsageEvent.EventAction.receive_contributor_invite,
                        UsageEvent.EventCategory.general
                    ).set(UsageEvent.CommonEventData.section_id, section.tocSection.remoteid)
                        .set(UsageEvent.CommonEventData.magazine_id, invite.magazineTarget)
                        .submit()
                }
            }
            feedItem.section?.inviteMessage?.let {
                // apply sets the failure message on invalidInvite before it is stored as this
                // section's invite.
                InviteStore.instance.invites[section.tocSection.remoteid] = invalidInvite.apply {
                    inviteFailureMessage = it
                }
            }
            feedItem.section?.let { feedSection ->
                val previousTocSection = section.tocSection
                // The previous TOC section is read before account.update, so a change of remote id
                // is seen and clears the cached items for this section.
                if (previousTocSection.remoteid != feedSection.remoteid) {
                    ItemCache.clear(section)
                }
                val updatedUserSection = SectionUserStateUpdater(feedSection, section, previousTocSection)
                account.update(updatedUserSection)
                section.meta.apply {
                    mastheadLogoLight = feedSection.mastheadLogoLight
                    mastheadLogoDark = feedSection.mastheadLogoDark
                    numbered = feedSection.enumerated
                    topicImage = feedSection.brick
                    magazineContributorsCanInviteOthers = feedSection.magazineContributorsCanInviteOthers
                    contentService = feedSection.contentService
                    partnerId = feedSection.partnerId
                    campaignTarget = feedSection.campaignTarget
                    authorDisplayName = feedSection.authorDisplayName
                    authorUsername = feedSection.authorUsername
                    authorImage = feedSection.authorImage
                    authorUrl = feedSection.authorURL
                    verifiedType = feedSection.verifiedType
                    magazineTarget = feedSection.magazineTarget
                    // Visibility is overwritten only when the feed supplies one; every other field
                    // here is copied as-is, including nulls.
                    feedSection.magazineVisibility?.let { visibility ->
                        magazineVisibility = visibility
                    }
                    magazineBellNotificationsEnabled = feedSection.magazineBellNotificationsEnabled
                    magazineFederatedName = feedSection.magazineFederatedName
                    canAddToFlipboard = feedSection.canAddToFlipboard
                    canShare = feedSection.canShare
                    isMember = feedSection.isMember
                    authorDescription = feedSection.authorDescription
                    joinTarget = feedSection.joinTarget
                    reason = feedSection.reason
                    reasonSimple = feedSection.reasonSimple
                    sponsoredAuthor = feedSection.sponsoredAuthor
                    adHints = feedSection.adhints
                    sourceURL = feedSection.sourceURL
                    videoIcon = feedSection.videoIcon
                }
                section.noContentDisplayStyle = feedSection.noContentDisplayStyle
                Section.save(section)

                if (log.isEnabled) {
                    Log.d(tagOf(log), "[$requestId]     [${section.logName()}] SECTION_METADATA_PROCESSED")
                }

                section.eventBus.subject.onNext(Section.Event.MetadataProcessed(wasAutoRefresh))
                section.updates.subject.onNext(Section.Update.MetadataChanged)
            }

            if (feedItem.eos) {
                // Only a refresh the user asked for clears refreshRequired. Because this runs
                // before the action check, a "refresh" action on the same item sets it again.
                if (!wasAutoRefresh) {
                    section.refreshRequired = false
                }

                if (feedItem.action != null) {
                    if (log.isEnabled) {
                        Log.d(tagOf(log), "[$requestId]     [${section.logName()}] ACTION (type: ${feedItem.action}, shouldHandleRelogin: $shouldHandleRelogin)")
                    }

                    if (feedItem.action == "relogin") {

                        // Items and sidebar groups are cleared only when the section's updating
                        // flag is not set.
                        if (!section.updating.get()) {
                            section.replaceItems(emptyList())
                            section.sidebarGroups = ArrayList(4)
                            Section.save(section)
                            ItemCache.clear(section)
                        }

                        if (shouldHandleRelogin) {
                            val message = feedItem.message

                            // The message is stripped of HTML; a null message sends a null text
                            // with the event.
                            section.eventBus.subject.onNext(Section.Event.ReloginRequired(message?.let { HtmlCompat.fromHtml(it, 0).toString().trim() }))
                        }

                    } else if (feedItem.action == "refresh") {
                        // While this flag is set, loadMoreItems returns without requesting
                        // anything.
                        section.refreshRequired = true
                    }
                } else {
                    section.meta.noItemsText = feedItem.noItemsText
                    // Replaces the section's items with everything accumulated in itemState during
                    // this request.
                    section.replaceItems(feedItems)
                    // End of feed is set when paging is disabled, when noItemStatus is anything
                    // other than -1, or when a no-content display style is given.
                    if (feedItem.neverLoadMore || feedItem.noItemStatus != -1 || feedItem.section?.noContentDisplayStyle != null) {
                        section.endOfFeed = true

                        if (!section.retainsFooter()) {
                            section.footerItem = null
                        }
                    }

                    if (!wasAutoRefresh) {
                        System.currentTimeMillis()
                        section.hasLoaded = true
                    }

                    Section.save(section)
                }

                val adUnit = AdHelper.getAdUnitForSection(section)
                // Merged only when the ad unit, its kvs and the item's kvs are all present.
                if (adUnit != null && adUnit.kvs != null && feedItem.kvs != null) {
                    adUnit.kvs = adUnit.kvs!! + feedItem.kvs!!
                }

                // Clearing the override makes later requests use the TOC remote id again.
                section.overrideRemoteId = null
                section.meta.lastUpdateTime = System.currentTimeMillis()
                section.setFetching(false)

                if (log.isEnabled) {
                    Log.d(tagOf(log), "[$requestId]     [${section.logName()}] FETCH_ENDED (EOF = ${section.endOfFeed}, neverLoadMore=${feedItem.neverLoadMore}, noItemStatus=${feedItem.noItemStatus}, itemCount=${section.items.size})")
                }

                section.eventBus.subject.onNext(Section.Event.FetchEnded(wasAutoRefresh))
                section.notifyObservers(Section.Message.END_UPDATE, !wasAutoRefresh)
                itemState.loading = true
            }
        } else {
            if (feedItem.isSidebar) {

                if (log.isEnabled) {
                    Log.d(tagOf(log), "[$requestId]     [${section.logName()}] SIDEBAR_ITEM (type: ${feedItem.sidebarType}, group ID: ${feedItem.groupId})")
                }

                val pending = section.pendingSidebarGroups

                // A "sidebar" item replaces all groups; a null group list yields an empty list.
                if (feedItem.sidebarType == "sidebar") {
                    section.sidebarGroups = feedItem.groups?.let { ArrayList(it) } ?: emptyList()
                    val profileSectionLink = feedItem.profileSectionLink
                    section.meta.run {
                        this.profileSectionLink = profileSectionLink
                        isProfileFederated = profileSectionLink?.apEnabled == true
                    }
                    Section.save(section)
                } else if (feedItem.sidebarType == "group") {
                    // A group that addSidebarGroup returns null for is held in the pending list
                    // and retried when the "EOS" sidebar item arrives.
                    if (section.addSidebarGroup(feedItem) == null) {
                        pending.add(feedItem)
                    }
                } else if (feedItem.sidebarType == "EOS") {
                    // On the retry the result is not checked, and pending is emptied either way
                    // before the groups are cached under the section's remote id.
                    pending.forEach { section.addSidebarGroup(it) }
                    pending.clear()
                    section.notifyObservers(Section.Message.NEW_SIDEBAR_DATA, null)
                    val cache = ItemCache.sidebarStore.value
                    val sectionRemoteId = section.tocSection.remoteid
                    cache.save(section.sidebarGroups, sectionRemoteId)
                }

            } else {
                // The position is the index the item will take: with 3 items already collected it
                // gets 3, and expandItemGroups copies that value to its children.
                feedItem.positionInFeed = feedItems.size
                expandItemGroups(feedItem)
                feedItems.add(feedItem)

                if (log.isEnabled) {
                    val totalItemCount = feedItems.size
                    // Whether the item is already among the section's current items is checked
                    // only when logging is on.
                    val abbreviated = if (section.items.contains(feedItem)) " (abbrev.)" else ""

                    Log.d(tagOf(log), "[$requestId]     [${section.logName()}] ITEM #$totalItemCount: <${feedItem.type}> ${shortTitle(feedItem)} - ${feedItem.id}$abbreviated")

                    if (!feedItem.items.isNullOrEmpty()) {
                        feedItem.items?.forEachIndexed { index, childItem ->
                            if (log.isEnabled) {
                                Log.d(tagOf(log), "[$requestId]     [${section.logName()}] ITEM #$totalItemCount-${index + 1}: <${childItem.type}> ${shortTitle(childItem)} - ${childItem.id}")
                            }
                        }
                    }
                }

                section.eventBus.subject.onNext(Section.Event.ItemAdded(feedItem, wasAutoRefresh))

                // Merging is attempted for each item until mergeItem first returns true; after
                // that, mergePending stays false for the rest of the request.
                if (itemState.mergePending) {
                    itemState.mergePending = !section.mergeItem(feedItem)
                }
            }
        }
    }

    @JvmStatic
    fun canUpdateSection(requestId: Long, account: AppUser, section: Section, loadMore: Boolean): Boolean {
        if (section.isSynthetic) {

            if (log.isEnabled) {
                Log.d(tagOf(log), "[$requestId]     [${section.logName()}] skipping section (section is synthetically created on the client; it should never be updated)")
            }

            return false
        } else if (section.updating.get()) {

            if (log.isEnabled) {
                Log.d(tagOf(log), "[$requestId]     [${section.logName()}] skipping section (another update request for this section is already in progress)")
            }

            return false
        } else if (loadMore && section.endOfFeed) {

            if (log.isEnabled) {
                Log.d(tagOf(log), "[$requestId]     [${section.logName()}] skipping section (trying to load more items, but already reached end of feed)")
            }
            section.loadMoreError = false
            return false
        } else if (!FlipboardManager.instance.isServiceSection(section.tocSection.remoteid) || account.getAccount(section.tocSection.remoteid) != null) {
            return true
        } else if (log.isEnabled) {

            Log.d(tagOf(log), "[$requestId]     [${section.logName()}] skipping section (not logged in to section's service account)")

            return false
        } else {
            return false
        }
    }

    @JvmStatic
    fun parseFeedItems(response: ResponseBody): Observable<FeedItem> {
        // The config flag chooses between a typed adapter reader and a class-based reader over the
        // same byte stream.
        val itemStream = if (ConfigLoader.getConfig().UseGsonJsonReader) {
            JsonHelper.streamReaderTyped(response.byteStream(), FeedItemTypeAdapter())
        } else {
            JsonHelper.streamReader(response.byteStream(), FeedItem::class.java)
        }

        // subscribeOn puts iteration, and so the reading of the response, on the io scheduler.
        return Observable.fromIterable(FeedItemStreamSource(itemStream)).subscribeOn(Schedulers.io())
    }

    @JvmStatic
    fun isNetworkError(throwable: Throwable): Boolean = throwable is NoNetworkException || throwable is UnknownHostException || throwable is SocketException || throwable is SocketTimeoutException || throwable is SSLException
}

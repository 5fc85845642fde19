/*
 * Models one openable feed: a TocSection that identifies it, server metadata in Meta, the items
 * loaded so far, and flags that track fetching. Every secondary constructor builds a TocSection,
 * and the remoteid, title, service and feedType getters read through to it. Item list changes go
 * out as Update values on updates: Cleared, then one ItemAdded per item, then Loaded or
 * LoadedMore. Fetch progress goes out as Event values on eventBus, and changes to sections as a
 * whole go out on the shared sectionEvents bus in the companion. Many predicates combine feedType,
 * meta flags and the current user from FlipboardManager, so their answers follow whichever user is
 * current when they are called.
 */
package flipboard.service

import android.view.View
import androidx.core.text.HtmlCompat
import flipboard.model.AdHints
import flipboard.model.AdMetricValues
import flipboard.model.Commentary
import flipboard.model.Author
import flipboard.model.ContentDrawerListItemSection
import flipboard.model.FeedItem
import flipboard.model.FeedSectionLink
import flipboard.model.FirstRunSection
import flipboard.model.NglFeedConfig
import flipboard.model.Image
import flipboard.model.Metric
import flipboard.model.Note
import flipboard.model.SidebarGroup
import unnamed.ConfigLoader
import flipboard.model.TocSection
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.atomic.AtomicBoolean
import unnamed.BaseModel
import unnamed.LifecycleBinder
import unnamed.RxEventBus
import unnamed.NglSettings
import unnamed.ObservableRegistry
import unnamed.RegistryObserver

/**
 * A feed the user can open: its table-of-contents entry ([tocSection]), the metadata the server
 * sends with the feed ([meta]), and the items loaded so far. Item and fetch changes are published
 * on [eventBus] and, for the older observers, through [notifyObservers] with a [Message].
 */
class Section(@JvmField var tocSection: TocSection) : ObservableRegistry() {

    /**
     * Builds the TocSection before the primary constructor runs; imageUrl is assigned only when
     * non-null, so otherwise the TocSection keeps its own value.
     */
    constructor(isPrivate: Boolean, remoteid: String, feedType: String?, title: String?, service: String?, imageUrl: String?) :
        this(TocSection(remoteid, feedType).also {
            it._private = isPrivate
            it.title = title
            it.service = service
            if (imageUrl != null) it.imageUrl = imageUrl
        })

    /**
     * Requires item.remoteid to be non-null, since the !! throws otherwise; the image URL comes
     * from the item's image when it has one.
     */
    constructor(item: FeedItem) : this(item._private, item.remoteid!!, item.feedType, item.title, item.service, item.image?.image)

    /**
     * No feed type is passed, so every type check such as isMagazine or isTopic gives false for a
     * section made this way.
     */
    constructor(drawerItem: ContentDrawerListItemSection) :
        this(drawerItem._private, drawerItem.remoteid.toString(), null, drawerItem.sectionTitle, drawerItem.service, drawerItem.imageURL)

    /**
     * First-run sections are always public and always on the flipboard service; the title comes
     * from the caller, not from firstRunSection.
     */
    constructor(firstRunSection: FirstRunSection, title: String) :
        this(false, firstRunSection.remoteid, firstRunSection.feedType, title, "flipboard", firstRunSection.imageURL)

    /** Metadata sent by the server with the feed; saved with the section. */
    class Meta : BaseModel() {
        var modified = false
        var noItemsText: String? = null
        var rootTopic: String? = null
        // When true, isCustomFeed holds and isCustomizable holds whatever the feed type.
        var dynamicFeed = false
        var numbered = false
        var mastheadLogoLight: Image? = null
        var mastheadLogoDark: Image? = null
        var mastheadAvatarImageLight: Image? = null
        var topicImage: Image? = null
        var magazineContributorsCanInviteOthers = false
        var contentService: String? = null
        var partnerId: String? = null
        var campaignTarget: String? = null
        var authorDisplayName: String? = null
        var authorUsername: String? = null
        var authorImage: Image? = null
        var authorUrl: String? = null
        var authorDescription: String? = null
        var verifiedType: String? = null
        var magazineTarget: String? = null
        var magazineVisibility: String? = null
        var magazineBellNotificationsEnabled = false
        var magazineFederatedName: String? = null
        // Both default to true, so metadata that omits them leaves the section followable and
        // shareable; a false canShare makes isFlipRestricted true, and a false canAddToFlipboard
        // makes canFollow false.
        var canAddToFlipboard = true
        var canShare = true
        var isMember = false
        var joinTarget: String? = null
        /** "none" when the server offers no topic customization for the section. */
        var customizationType: String? = null
        var reason: Note? = null
        var reasonSimple: Note? = null
        var sponsoredAuthor: Author? = null
        var adHints: AdHints? = null
        var sourceURL: String? = null
        var videoIcon = false
        /** Image a briefing shows for the section in place of its cover image. */
        var briefingSectionImageUrl: String? = null
        var profileSectionLink: FeedSectionLink? = null
        var isProfileFederated = false
        var hideTopicHeader = false
        var showFeaturedGroups = false
        var hideReasonText = false
        var hideFlipReason = false
        var hideAttribution = false
        var hideActionBar = false
        /** Attribution the section shows for all its items instead of each item's own. */
        var attributionOverride: String? = null
        /** When the feed last finished loading, in ms; 0 asks for a fresh load. */
        var lastUpdateTime: Long? = null
    }

    /** What is written to the "descriptor" column of the sections table. */
    class Descriptor(val tocSection: TocSection, val meta: Meta) : BaseModel()

    /** Messages for [notifyObservers]; the argument is a Boolean for END_UPDATE, the error for EXCEPTION. */
    enum class Message { END_UPDATE, NEW_TOC_ITEM, NEW_SIDEBAR_DATA, EXCEPTION }

    /**
     * Fetch lifecycle signals on eventBus; the isLoadMore flags tell listeners whether a first
     * page or refresh is meant, or a page appended at the end.
     */
    sealed class Event {
        object LoadingRequested : Event()
        object Ignored : Event()
        object PreloadFinished : Event()
        object Updated : Event()
        object Changed : Event()
        class FetchStarted(val isLoadMore: Boolean) : Event()
        class FetchStateChanged(val isFetching: Boolean) : Event()
        class ItemAdded(val item: FeedItem, val isLoadMore: Boolean) : Event()
        class FetchEnded(val isLoadMore: Boolean) : Event()
        class FetchFailed(val isLoadMore: Boolean) : Event()
        class MetadataProcessed(val wasAutoRefresh: Boolean) : Event()
        class ReloginRequired(@JvmField val detail: String?) : Event()
    }

    /** Item list changes, published on [updates]. */
    sealed class Update {
        /**
         * Only Triggered for a load-more, Error during a load-more, and LoadedMore report true;
         * every other update keeps this default of false.
         */
        open val isMoreRequest: Boolean get() = false

        /**
         * Triggered(isRefresh = false) counts as a load-more request.
         */
        class Triggered(val isRefresh: Boolean) : Update() {
            override val isMoreRequest get() = !isRefresh
        }
        class Error(val isLoadMore: Boolean, val error: Throwable) : Update() {
            override val isMoreRequest get() = isLoadMore
        }
        object Cleared : Update()
        class ItemAdded(val item: FeedItem) : Update()
        object MetadataChanged : Update()
        class Notice(val message: String?) : Update()
        /** The fetch has ended: [Loaded] after a refresh, [LoadedMore] after a load-more. */
        sealed class Finished : Update()
        /**
         * replaceItems ends with Loaded and addItems ends with LoadedMore.
         */
        object Loaded : Finished()
        object LoadedMore : Finished() {
            override val isMoreRequest get() = true
        }
    }

    /** Events about sections as a whole, published on [sectionEvents]. */
    sealed class SectionEvent(val section: Section) {
        class SectionLoaded(section: Section, val itemId: String?) : SectionEvent(section)
        class UpToDate(section: Section) : SectionEvent(section)
        class Changed(section: Section) : SectionEvent(section)
        class MembershipChanged(section: Section) : SectionEvent(section)
    }

    /**
     * A fresh Meta reads every flag as false, except canAddToFlipboard and canShare, until the
     * server's metadata is assigned here.
     */
    @JvmField var meta = Meta()
    /** Row id in the sections table, -1 until stored. */
    @JvmField var id = -1
    /** Position in the user's list of sections. */
    @JvmField var position = 0

    /**
     * Always replaced with a new list rather than changed in place, so a reference a reader holds
     * stays as it was; the item helpers below search it by equality or by id.
     */
    @JvmField var items: List<FeedItem> = emptyList()
    /**
     * refreshMetadata reads its social activity id, and hasCoverItem tests whether it is set.
     */
    @JvmField var coverItem: FeedItem? = null
    /** Commentary on the cover item (the magazine's contributors among it), set by [refreshMetadata]. */
    @JvmField var commentaries: List<Commentary>? = null
    /** The magazine's contributors among [commentaries]. */
    val contributors: List<Commentary>? get() = commentaries?.filter { it.type == "contributor" }
    var footerItem: FeedItem? = null
    var sidebarGroups: List<SidebarGroup> = emptyList()
    val pendingSidebarGroups = ArrayList<FeedItem>()
    var noContentDisplayStyle: String? = null
    /** Set for sections that end without the outro page. */
    var hideOutro = false

    /** A remote id to fetch instead of the section's own, for the next fetch only. */
    var overrideRemoteId: String? = null
    /**
     * Atomic so that code on different threads can test and set it without a race.
     */
    @JvmField val updating = AtomicBoolean()
    /**
     * Writable only through setFetching, which also publishes FetchStateChanged, so the flag and
     * the event stay in step.
     */
    var isFetching = false
        private set
    /**
     * Together with isFetching and refreshRequired, this blocks canFetchMore while it is set.
     */
    var loadMoreError = false
    var refreshRequired = false
    /**
     * replaceItems clears it; together with an empty item list it makes isEmptyFeed true.
     */
    var endOfFeed = false
    /** True once a fetch from the server has completed. */
    var hasLoaded = false
    /** Built on the client (e.g. an album); never fetched from the server. */
    var isSynthetic = false
    var referringSectionId: String? = null
    var pinnedItemId: String? = null
    /** Set when the section is opened from an ad. */
    var adId = 0
    var adType: String? = null
    var adMetricValues: AdMetricValues? = null
    var serverProperties: Map<String, Any>? = null
    /** Followed through a Branch deep link rather than picked on first launch. */
    var fromBranchDeepLink = false
    /** The id the carousel knows this section by while it is a favorite. */
    var favoriteId: String? = null
    /** The section the user came from when opening this one from a link. */
    var sourceSectionId: String? = null

    /**
     * Each section has its own buses, so subscribers of one section never see another section's
     * events or updates.
     */
    @JvmField val eventBus = RxEventBus<Event>()
    @JvmField val updates = RxEventBus<Update>()

    /**
     * Builds a new Descriptor on every read, holding the current tocSection and meta objects
     * themselves.
     */
    val descriptor: Descriptor get() = Descriptor(tocSection, meta)

    /**
     * These getters read through to tocSection, so assigning a new tocSection changes them all at
     * once.
     */
    val remoteid: String get() = tocSection.remoteid
    val title: String? get() = tocSection.title
    val service: String? get() = tocSection.service
    val feedType: String? get() = tocSection.feedType
    val imageUrl: String? get() = tocSection.imageUrl
    val partnerId: String? get() = meta.partnerId
    val itemDensityOverride: String? get() = tocSection.prominenceOverrideType

    /**
     * Type checks compare feedType exactly, so a null feedType matches none of them.
     */
    fun isMagazine() = feedType == FeedSectionLink.TYPE_MAGAZINE
    fun isTopic() = feedType == FeedSectionLink.TYPE_TOPIC
    fun isProfile() = feedType == FeedSectionLink.TYPE_PROFILE
    fun isBoard() = feedType == FeedSectionLink.TYPE_BOARD
    fun isPackage() = feedType == TocSection.TYPE_BUNDLE
    /**
     * Compares the service name exactly and case-sensitively, unlike the remote id checks.
     */
    fun isFlipboardSection() = service == "flipboard"
    fun isGroup() = feedType == FeedSectionLink.TYPE_COMMUNITY
    /** One of the Flipboard TV feeds: the TV home's sections or its local feed. */
    fun isFlipboardTv() = ConfigLoader.getConfig().let { config ->
        remoteid == config.FlipboardTvLocalRemoteId || config.FlipboardTvHomeContentsNoSub.any { it.remoteId == remoteid }
    }
    /** Boards are topic feeds the user put together, shown with a topic header too. */
    fun isTopicLike() = isTopic() || isBoard()
    /**
     * These read the server's flags, which stay false until metadata arrives.
     */
    fun hidesTopicHeader() = meta.hideTopicHeader
    /** A group holding a single section is shown as one featured row rather than with a header. */
    fun showsFeaturedGroups() = meta.showFeaturedGroups
    fun hidesReasonText() = meta.hideReasonText
    fun hidesFlipReason() = meta.hideFlipReason
    fun hidesAttribution() = meta.hideAttribution
    fun hidesActionBar() = meta.hideActionBar
    fun getAttributionOverride() = meta.attributionOverride
    /** Magazines and profiles: feeds whose items their curator flipped. */
    fun isCuratorFeed() = isMagazine() || isProfile()
    /**
     * Uses ==, so the comparison is case-sensitive, unlike matchesRemoteId and isSameSection,
     * which ignore case.
     */
    fun isCoverStories() = remoteid == COVER_STORIES_ID
    /** The home section stays first among the favorites: it is neither moved nor removed. */
    fun isPinned() = isCoverStories()
    /** Pinned sections are always on home, so they are never offered to be added. */
    fun isExcludedFromHome() = isPinned()
    /** Unfollowing is refused when it would leave the user too few sections; the pinned home feed is never unfollowed. */
    val unfollowRestricted: Boolean get() = !isPinned()
    /** The package feed layout the app config gives this section, or the default layout. */
    fun getNglConfig(): NglFeedConfig = nglFeedConfig ?: NglFeedConfig()
    /** The package feed layout the app config gives this section, if any. */
    val nglFeedConfig: NglFeedConfig? get() = ConfigLoader.getConfig().NGLFeedConfigs.firstOrNull { remoteid in it.remoteIds }
    /**
     * A null customizationType leaves personalization enabled; only the exact string disables it.
     */
    fun isPersonalizationDisabled() = meta.customizationType == "none"
    /**
     * Both isPublic and isRestricted read _private, so exactly one of them is true at any time.
     */
    fun isPublic() = !tocSection._private
    fun isRestricted() = tocSection._private
    fun hasCoverItem() = coverItem != null
    /** Made from a link without a server id, so there is nothing to open or follow. */
    fun isPlaceholder() = remoteid.isBlank()
    /**
     * An empty list while endOfFeed is still false gives false.
     */
    fun isEmptyFeed() = endOfFeed && items.isEmpty()

    /** Shown in the next-generation layout (a scrolling feed page) rather than as flipped pages. */
    val isNglSection: Boolean get() = NglSettings.isNglEnabled()
    /**
     * Both read the global setting, so every section gives the same answer at a given moment.
     */
    fun hasLayout() = isNglSection
    fun usesFeedPage() = isNglSection

    /** A dark theme the server set for the section; its screen then shows in night mode. */
    var darkTheme: String? = null
    /** The screen showing the section, while it does. */
    var listener: Any? = null

    /** Whether the section's owner (a magazine's curator, a profile's user) has this uid. */
    fun isOwnedBy(uid: String?) = uid != null && tocSection.userid == uid
    /** Nobody follows their own section. */
    fun canBeFollowedBy(account: AppUser) = !isOwnedBy(account.uid)
    /**
     * Reads the current user on every call, so the answer changes when a different user signs in.
     */
    fun isUserOwned() = isOwnedBy(FlipboardManager.instance.currentUser.uid)
    fun isOwnProfile() = isProfile() && isUserOwned()
    fun isBlocked() = tocSection.isBlockingAuthor
    fun isFlaggable() = isCuratorFeed()
    fun isSharedFeed() = isMagazine() && isPublic()
    /**
     * A private section and a section whose metadata forbids sharing both restrict flipping.
     */
    fun isFlipRestricted() = isRestricted() || !meta.canShare
    /**
     * Uses the current user when no account is passed.
     */
    fun isFollowed(account: AppUser = FlipboardManager.instance.currentUser) = account.isFollowing(this)

    /**
     * Both overloads compare remote ids without regard to case; a null link gives false, because
     * remoteIdsEqual returns false when either side is null.
     */
    fun isSameSection(link: FeedSectionLink?) = remoteIdsEqual(remoteid, link?.remoteid)
    fun isSameSection(section: Section) = remoteIdsEqual(remoteid, section.remoteid)

    /** Fetches the commentary on the cover item, then announces the section as [SectionEvent.Changed]. */
    fun refreshMetadata() {
        // Without a cover item or its activity id, nothing is fetched and no event goes out.
        val activityId = coverItem?.socialActivityId ?: return
        // The callback runs when the fetch completes; commentaries becomes null when the result
        // has no items, and Changed is posted on the shared bus even then.
        FlipboardManager.instance.activityFetcher.fetchActivity(listOf(activityId)) { result ->
            commentaries = result.items.firstOrNull()?.commentary
            sectionEvents.subject.onNext(SectionEvent.Changed(this))
        }
    }

    fun setFetching(fetching: Boolean) {
        isFetching = fetching
        eventBus.subject.onNext(Event.FetchStateChanged(fetching))
    }

    /** A new item list starts the end-of-feed state over; the fetch that brought it sets it again at its end. */
    fun replaceItems(newItems: List<FeedItem>) {
        // items is set before Cleared goes out, so a listener that reads items on any of these
        // updates sees the new list. For example, two new items yield Cleared, ItemAdded,
        // ItemAdded, Loaded.
        items = newItems
        endOfFeed = false
        updates.subject.onNext(Update.Cleared)
        newItems.forEach { updates.subject.onNext(Update.ItemAdded(it)) }
        updates.subject.onNext(Update.Loaded)
    }

    /** Drops the loaded items, so the section is fetched again the next time it is shown. */
    fun invalidate() {
        // Only the list is replaced; no Update is published and endOfFeed is left as it is.
        items = emptyList()
    }

    fun addItems(newItems: List<FeedItem>) {
        // Builds a new list with the new items at the end and keeps any that equal items already
        // held; one ItemAdded per new item is published, then LoadedMore, and Cleared is not sent.
        items = items + newItems
        newItems.forEach { updates.subject.onNext(Update.ItemAdded(it)) }
        updates.subject.onNext(Update.LoadedMore)
    }

    /**
     * Uses FeedItem equality, as do itemViewCount, nextItem and previousItem.
     */
    fun containsItem(item: FeedItem) = items.contains(item)

    /** The item's place in the feed, i.e. how many items come before it; -1 when not in this section. */
    fun itemViewCount(item: FeedItem) = items.indexOf(item)

    fun getItem(id: String?): FeedItem? = items.firstOrNull { it.id == id }

    /**
     * Returns null when the item is absent or is the last one.
     */
    fun nextItem(item: FeedItem): FeedItem? = items.indexOf(item).let { if (it < 0) null else items.getOrNull(it + 1) }

    /**
     * An absent item gives index -1, so getOrNull(-2) returns null; the first item gives
     * getOrNull(-1), which is also null.
     */
    fun previousItem(item: FeedItem): FeedItem? = items.getOrNull(items.indexOf(item) - 1)

    /** Replaces the stored item with the same id by [item]; false when there is none. */
    fun mergeItem(item: FeedItem): Boolean {
        // Items without an id never match, even when item.id is also null, and only the first
        // match is replaced. For example, with held ids a, b, a, an item with id a replaces
        // position 0 only.
        val index = items.indexOfFirst { it.id != null && it.id == item.id }
        if (index < 0) return false
        // Copies the list and swaps in the copy, so readers of the old list are unaffected; no
        // Update is published.
        items = items.toMutableList().also { it[index] = item }
        return true
    }

    /** Adds a sidebar group item to the group with its id; null when the section has no such group. */
    fun addSidebarGroup(item: FeedItem): SidebarGroup? {
        // Matches on groupId only and appends the item's children, so a repeated call adds the
        // same children again; a null item.items leaves the group unchanged but still returns it.
        val group = sidebarGroups.firstOrNull { it.groupId == item.groupId } ?: return null
        item.items?.let { group.items.addAll(it) }
        return group
    }

    /** A feed the user assembled from topics; the server builds it on the fly. */
    fun isCustomFeed() = meta.dynamicFeed
    /**
     * Following needs the server's permission, and is refused for the home feed and for the user's
     * own section.
     */
    fun canFollow(account: AppUser) = meta.canAddToFlipboard && !isCoverStories() && !isOwnedBy(account.uid)
    /** Topics and the home feed can be tuned by excluding some of their subtopics. */
    fun isCustomizable() = isTopic() || isCoverStories() || meta.dynamicFeed
    fun isCustomized() = tocSection.excludedSubsections.isNotEmpty()
    /** The user's own magazines can be deleted; the home feed is always there. */
    fun isDeletable() = isMagazine() && isUserOwned()
    fun isDefaultSection() = isCoverStories()
    /** For You can't be left without topics. */
    fun requiresSelection() = isCoverStories()
    fun matchesRemoteId(id: String?) = remoteIdsEqual(remoteid, id)
    /**
     * Strips HTML markup and decodes entities in the title, e.g. "Tom &amp; Jerry" becomes "Tom &
     * Jerry"; flag 0 selects the legacy parsing mode.
     */
    fun plainTitle(): String? = title?.let { HtmlCompat.fromHtml(it, 0).toString() }
    /** The items held now, as one list. */
    fun itemUpdates(): Observable<List<FeedItem>> = Observable.just(items)
    /** Items were handed in when the section was made (an album), so it is not fetched on opening. */
    var isPreloaded = false
    /** The metric items handed in with preloaded items. */
    var itemMetrics: List<FeedItem>? = null
    /** A page restored from saved state replays the section as loaded, so it shows the items it has. */
    fun replayUpdates(): Observable<Update> = Observable.just(Update.Loaded)
    /** The items already held, replayed as a finished fetch, for a page that shows them without fetching. */
    fun loadCachedItems(): Observable<Event> =
        Observable.fromIterable(items.map<FeedItem, Event> { Event.ItemAdded(it, false) } + Event.FetchEnded(false))
    /** More can be loaded unless a fetch runs, the last load-more failed or the server asked for a refresh. */
    fun canFetchMore() = !isFetching && !loadMoreError && !refreshRequired
    /** The owner and the contributors of a magazine can flip items into it. */
    fun canCompose(account: AppUser) = isOwnedBy(account.uid) || account.isMagazineContributor(meta.magazineTarget)
    /**
     * Evaluated against whichever user is current when called.
     */
    fun isReadOnly() = !canCompose(FlipboardManager.instance.currentUser)
    /** Asks the server to take [contributorId] off the magazine [magazineTarget]. */
    fun removeContributor(magazineTarget: String?, contributorId: String?, callback: FlapClient.ResponseCallback<Map<String, Any>>) {
        // Fills in the task's target, contributor and callback before starting it asynchronously;
        // this method returns at once, and the outcome arrives only through callback.
        FlipboardManager.instance.flapClient.RemoveContributorTask(FlipboardManager.instance.currentUser).apply {
            target = magazineTarget
            this.contributorId = contributorId
            this.callback = callback
        }.runAsync()
    }
    /**
     * Asks the current user about each item and stops at the first hidden one; an empty list gives
     * false.
     */
    fun hasHiddenItems() = items.any { FlipboardManager.instance.currentUser.isItemHidden(it) }
    /** Whether [itemId] is this section's pinned item, each time a pin changes, while [view] is attached. */
    fun observePinned(view: View, itemId: String?): Observable<Boolean> =
        LifecycleBinder.bindToView(sectionEvents.subject, view)
            .filter { it is SectionEvent.SectionLoaded && it.section === this }
            .map { (it as SectionEvent.SectionLoaded).itemId == itemId }
    /** The sidebar groups held now, then again each time the feed delivers new sidebar data. */
    fun observeSidebarGroups(): Observable<List<SidebarGroup>> = Observable.create<List<SidebarGroup>> { emitter ->
        val observer = RegistryObserver { _, event, _ -> if (event == Message.NEW_SIDEBAR_DATA) emitter.onNext(sidebarGroups) }
        // Each subscriber gets its own observer, which forwards the current sidebarGroups only on
        // NEW_SIDEBAR_DATA and ignores every other message.
        addObserver(observer)
        // Removing the observer on disposal keeps the registry from holding observers for
        // subscriptions that have ended.
        emitter.setCancellable { removeObserver(observer) }
    }.startWithItem(sidebarGroups)

    /** The first follower count among the sidebar groups' metrics (or none), each time the groups arrive. */
    fun observeFollowerMetric(): Observable<unnamed.SectionEvent<Metric>> = observeSidebarGroups().map { groups ->
        unnamed.SectionEvent(groups.flatMap { it.metrics.orEmpty() }.firstOrNull { it.type == "follower" })
    }

    /** The footer (an "end of feed" item) stays for profiles, whose feeds always end. */
    fun retainsFooter() = isProfile()

    /**
     * toString uses this, so logs show the title with the remote id; a null title prints as "null
     * (id)".
     */
    fun logName() = "$title (${remoteid})"

    override fun toString() = logName()

    companion object {
        // isCoverStories compares against this case-sensitively, and isPinned, isDefaultSection
        // and requiresSelection all follow from it.
        const val COVER_STORIES_ID = "auth/flipboard/coverstories"

        /** Events about sections as a whole, for every section. */
        @JvmField
        val sectionEvents = RxEventBus<SectionEvent>()

        @JvmStatic
        fun save(section: Section) {
            // Delegates to the current user, so the section is saved for whoever is signed in when
            // this is called.
            FlipboardManager.instance.currentUser.saveSection(section)
        }

        /** The remote id of a user's profile on a service, e.g. ("42", "flipboard") gives "flipboard/user%2F42". */
        @JvmStatic
        fun sectionIdForUserid(userid: String, service: String?) = "$service/user%2F$userid"

        // Same scheme as sectionIdForUserid, with %2F as the URL-encoded slash, e.g. ("jo",
        // "flipboard") gives "flipboard/username%2Fjo"; a null service prints as "null".
        @JvmStatic
        fun sectionIdForUsername(username: String, service: String?) = "$service/username%2F$username"

        /** Remote ids compare without regard to letter case, e.g. "flipboard/user%2F1" and "Flipboard/User%2f1". */
        @JvmStatic
        fun remoteIdsEqual(a: String?, b: String?) = a != null && a.equals(b, ignoreCase = true)
    }
}

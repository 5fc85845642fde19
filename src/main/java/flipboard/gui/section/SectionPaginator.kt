/*
 * Turns one section's feed items into an ordered list of page groups for one screen, and places
 * ads among those pages. Items come in through setUngroupedItems. fillPages lays them out with
 * PageLayouts until enough pages lie ahead of currentPage. setGroups then publishes the list,
 * rebuilds groupedItems, keeps currentPage in range, retries a pending ad and notifies the
 * listener on the main thread. maybeFetchMore asks SectionFetcher for more items when few pages
 * remain. The ad manager's callbacks either store pendingAd for placeAd or call placeFullPageAd,
 * which runs brand-safety checks before addAdGroup inserts the page.
 */
package flipboard.gui.section

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import android.util.Log
import android.view.accessibility.AccessibilityManager
import flipboard.activities.FlipboardActivity
import flipboard.core.R
import flipboard.model.FeedItem
import flipboard.service.PaginatorAdManager
import flipboard.service.FlipboardManager
import flipboard.service.Section
import flipboard.service.SectionFetcher
import unnamed.AdItemLinker
import unnamed.AdPlacementConfig
import unnamed.isBrandSafeAd
import unnamed.ConfigLoader
import unnamed.PreferenceStore
import unnamed.BrandSafetyChecker
import unnamed.ConsentHelper
import unnamed.CheckedConsumer
import unnamed.CrashlyticsLogger
import unnamed.AdHelper
import unnamed.LoggingObserver
import unnamed.CrashReporter
import unnamed.FavoriteCoverTemplates
import unnamed.FeedGroupType
import unnamed.JsonHelper
import unnamed.Logger
import io.reactivex.rxjava3.core.Completable
import unnamed.PaginatorLog
import unnamed.SectionUsageTracker
import unnamed.SimilarArticleInserter
import io.reactivex.rxjava3.disposables.Disposable
import java.util.TreeMap
import kotlin.reflect.KProperty

/**
 * Encapsulates all the logic for paginating one Section in one Activity.
 */
class SectionPaginator(
        @JvmField val section: Section,
        private val groupsListener: (List<Group>) -> Unit,
        val adsEnabled: Boolean,
        @JvmField val activity: FlipboardActivity,
        @JvmField val isFlipMode: Boolean,
        @JvmField val sourceFeed: SectionUsageTracker?,
        @JvmField val sectionKey: String,
        @JvmField val isMagazine: Boolean
) {
    private var pendingGroups: ArrayList<Group> = ArrayList()

    /**
     * Marker pages, found in groups by equality. fillPages drops the loading page whenever it adds
     * a content page, and keeps the no-content page last.
     */
    val loadingGroup: Group = Group(Group.PageType.LOADING)
    val noContentGroup: Group = Group(Group.PageType.NO_CONTENT)

    /**
     * The inserter is given createPageAfterCurrentGroup, so each similar article it supplies lands
     * on the page right after the one being read.
     */
    val similarInserter: SimilarArticleInserter = SimilarArticleInserter(section, ::createPageAfterCurrentGroup)

    /**
     * Both flags use Toggle, so setting either one to true calls reinitAdManager. That method does
     * work only when entered and adsNeedInit are both true, and it sets adsNeedInit back to false.
     * The initial values given here do not go through the setter.
     */
    var entered: Boolean by Toggle(false)
    var adsNeedInit: Boolean by Toggle(true)

    private var hasPaginated: Boolean = false
    /** The end-of-feed usage event is sent once per paginator. */
    var endOfFeedLogged = false

    /**
     * Items not yet on any page. Only setUngroupedItems writes this list, and it removes
     * duplicates and items already grouped before storing.
     */
    var ungroupedItems: List<FeedItem> = emptyList()
        private set
    /**
     * Every item on any page, rebuilt by setGroups. setUngroupedItems and createFavoriteCover use
     * it to reject items that are already placed.
     */
    var groupedItems: Set<FeedItem> = emptySet()
        private set
    /**
     * Ordered pages shown to the reader. setGroups also refreshes groupedItems, clamps currentPage
     * and notifies the listener; a direct assignment to this field does none of these.
     */
    @JvmField var groups: List<Group> = emptyList()
    /**
     * Index into groups. setGroups clamps it into 0..groups.size-1, and to 0 when there are no
     * groups.
     */
    @JvmField var currentPage: Int = 0
    /**
     * Ad waiting for a slot. The ad manager's callback sets it. placeAd clears it once the ad is
     * placed or dropped, and reinitAdManager clears it too.
     */
    var pendingAd: PaginatorAdManager.PlacedAd? = null
    var adsPending: Boolean = false
    var refreshOnStart: Boolean = false
    var loadSubscription: Disposable? = null
    var extraSubscriptions: MutableList<Disposable>? = ArrayList()
    /**
     * The first callback stores the ad and tries to place it at once; the second asks for a
     * full-page ad. pendingAd is declared above, so it already exists when these lambdas run.
     */
    @JvmField val adManager: PaginatorAdManager = PaginatorAdManager(
            section.tocSection.remoteid,
            AdPlacementConfig(true),
            this,
            { placedAd: PaginatorAdManager.PlacedAd ->
                pendingAd = placedAd
                placeAd()
            },
            { placeFullPageAd() })

    /**
     * While true, fillPages builds from an empty list instead of the current groups, and
     * setUngroupedItems skips its already-grouped check. fillPages clears the flag once it
     * produces a non-empty list.
     */
    var isPreloading: Boolean = false
    /** The preselected first item is opened at most once per paginator. */
    var preselectedShown: Boolean = false
    /**
     * Page size in pixels. fillPages builds no pages while either value is zero or less.
     */
    @JvmField var width: Int = 0
    @JvmField var height: Int = 0

    /**
     * Boolean property whose setter re-initializes the ad manager when it becomes true.
     */
    inner class Toggle(var enabled: Boolean) {
        operator fun getValue(thisRef: Any?, property: KProperty<*>): Boolean = enabled

        /**
         * The value is stored before reinitAdManager runs, because reinitAdManager reads entered
         * and adsNeedInit through this delegate.
         */
        operator fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) {
            enabled = value
            if (value) {
                reinitAdManager()
            }
        }
    }

    /**
     * Appends the loading group if it isn't there yet.
     * @return true if the loading group was added
     */
    fun ensureLoadingGroup(): Boolean {
        // The check uses equality, so at most one loading page is ever appended. setGroups then
        // notifies the listener.
        if (loadingGroup !in groups) {
            setGroups(groups + loadingGroup)
            return true
        }
        return false
    }

    /**
     * Ungrouped items that can still be placed after the last regular page.
     */
    private fun buildPageItems(): List<FeedItem> {
        // Removes items already on the last regular page, and section covers once a regular page
        // exists. It keeps only the first occurrence of each item, because seenItems.add returns
        // false for repeats. Example: ungrouped [A, B, A, C] with A on the last regular page gives
        // [B, C]; with no regular page it gives [A, B, C].
        val seenItems = ArrayList<FeedItem>()
        var lastItem: FeedItem? = null
        val lastRegularGroup = groups.lastOrNull { it.pageType == Group.PageType.REGULAR }
        return ungroupedItems.asSequence()
                .filter { item -> lastRegularGroup == null || item !in lastRegularGroup.items }
                .filter { item -> lastRegularGroup == null || !item.isSectionCover() }
                .map { item ->
                    lastItem = item
                    item
                }
                .filter { item -> lastItem != null && item !in seenItems && seenItems.add(item) }
                .toList()
    }

    fun hasRegularGroup() = groups.any { it.pageType == Group.PageType.REGULAR }

    /** Only pages with content are worth saving; a loading or empty feed starts afresh. */
    fun canSaveState(): Boolean = hasRegularGroup()

    /**
     * Example: with 3 groups, currentPage 1 gives true and currentPage 2 gives false.
     */
    fun hasNextPage(): Boolean = currentPage + 1 < groups.size

    /** Shows a similar article on its own page right after the page being read. */
    private fun createPageAfterCurrentGroup(item: FeedItem) {
        val newGroups = groups.toMutableList()
        // The index is capped at the list size, so when currentPage is the last page the new page
        // is appended. Example: 4 groups with currentPage 3 inserts at index 4.
        newGroups.add((currentPage + 1).coerceAtMost(newGroups.size), Group(section, PageLayouts.defaultTemplate, item, Group.PageType.REGULAR))
        setGroups(newGroups)
    }

    /**
     * Groups ungrouped items into pages until enough pages are ahead of the current one, then
     * adds the no-content page when the section has ended without content.
     */
    @Synchronized
    fun fillPages(pageLimit: Int) {
        // A numbered section waits until it has enough items to fill a numbered page, unless the
        // feed has already ended.
        if (!section.endOfFeed && section.meta.numbered && ungroupedItems.size < PageLayouts.numberedTemplate.numberOfItems) {
            return
        }

        // In preloading mode the pages are rebuilt from nothing, so the old groups are replaced
        // rather than extended.
        var newGroups: List<Group> = if (isPreloading) emptyList() else groups
        // The layout loop runs outside flip mode, or in flip mode once a favorite cover is first.
        // Otherwise only the cover is built, at the front.
        if (!isFlipMode || isFavoriteCoverFirst(newGroups)) {
            while (true) {
                val insertionRange = AdHelper.adInsertionRangeFlipping
                // A preference value of -1 or less falls back to the configured AdPrep.
                var adPrep = PreferenceStore.preferences().getString("pref_key_ad_prep_override_flipping", "-1")?.toInt() ?: -1
                if (adPrep <= -1) {
                    adPrep = ConfigLoader.getConfig().AdPrep
                }
                // Keeps enough pages ready for ad preparation, with a floor of 3. Example: AdPrep
                // 2 and range 3 give 6; AdPrep 0 and range 1 give 2, which is raised to 3.
                var pagesAhead = adPrep + insertionRange + 1
                if (pagesAhead < 3) {
                    pagesAhead = 3
                }

                if (buildPageItems().isEmpty()) {
                    break
                }
                if (!section.endOfFeed && section.canFetchMore() && hasRegularGroup()) {
                    // More items may still arrive, so wait for them before building further pages
                    if (ungroupedItems.size < pageLimit) {
                        break
                    }
                    if (!entered) {
                        break
                    }
                }
                // && binds tighter than ||. The loop stops either when more items can still come
                // and over pagesAhead pages already lie past currentPage, or when the page size is
                // unknown. Example: 10 groups, currentPage 2 and pagesAhead 6 give 8 > 6, so it
                // stops.
                if (!section.endOfFeed && section.canFetchMore() && newGroups.size - currentPage > pagesAhead
                        || width <= 0 || height <= 0) {
                    break
                }

                // The first placeable item decides whether the next page comes from a group item
                // or from a normal page layout.
                val item = buildPageItems().first()
                val flintAd = item.flintAd
                val companionAds = flintAd?.companion_ads
                val companionAd = if (flintAd != null && companionAds != null) companionAds.firstOrNull() else null
                var adGroup: Group?
                if (companionAd?.companion_ad != null && companionAd.isOutsideCarousel()) {
                    adGroup = PageLayouts.createImageGroup(section,
                            PaginatorAdManager.PlacedAd(companionAd.companion_ad,
                                    flintAd!!.getBestAssetToDisplay(width, height, false)))
                    if (companionAd.getIndex() == -2) {
                        newGroups = newGroups + adGroup
                        adGroup = null
                    }
                } else {
                    adGroup = null
                }
                val dfpCompanionAd = flintAd?.dfp_companion_ad
                // A DFP companion ad replaces any companion image page held back above, and
                // becomes a regular page after the item's pages.
                if (dfpCompanionAd != null) {
                    adGroup = Group(section, PageLayouts.defaultTemplate, dfpCompanionAd.ad.item, Group.PageType.REGULAR)
                }

                if (item.isGroup) {
                    // Franchise-style groups are spread over several pages through
                    // createFranchiseGroups. Storyboards, disco modules and single-page group
                    // types get one default page.
                    newGroups = if (!item.isStoryBoard && !item.isDiscoMod
                            && item.groupType !in FeedGroupType.singlePageTypes) {
                        (newGroups + PageLayouts.createFranchiseGroups(section, item,
                                newGroups.filter { it.pageType == Group.PageType.REGULAR }, width, height)) - loadingGroup
                    } else {
                        (newGroups + Group(section, PageLayouts.defaultTemplate, item, Group.PageType.REGULAR)) - loadingGroup
                    }
                    // The group item itself is removed, since skipped items may come before it.
                    setUngroupedItems(ungroupedItems - item)
                } else {
                    // A profile or topic section shows a header on its first content page, so that
                    // page is laid out in the height left below the estimated header.
                    val contentGroups = newGroups.filter { it != loadingGroup && it != noContentGroup }
                    val noContentYet = contentGroups.isEmpty()
                    val showsProfileHeader = section.isProfile() && noContentYet
                    val showsTopicHeader = section.isTopic() && noContentYet
                    var availableHeight = height
                    if (showsProfileHeader) {
                        availableHeight -= FlipboardManager.instance.appResources
                                .getDimensionPixelSize(R.dimen.profile_header_estimated_height)
                    } else if (showsTopicHeader) {
                        availableHeight -= FlipboardManager.instance.appResources
                                .getDimensionPixelSize(R.dimen.topic_header_estimated_height)
                    }
                    // layoutPage picks the items for one page and returns the items it used. Those
                    // items leave the ungrouped list even when it returns no group.
                    val (nextGroup, usedItems) = PageLayouts.layoutPage(section, buildPageItems(),
                            newGroups.filter { it.pageType == Group.PageType.REGULAR }, ArrayList(),
                            width, availableHeight, false)
                    if (nextGroup != null) {
                        newGroups = (newGroups + nextGroup) - loadingGroup
                    }
                    setUngroupedItems(ungroupedItems - usedItems)
                }

                // The companion ad page lands right after the page or pages built from this item.
                if (adGroup != null) {
                    newGroups = newGroups + adGroup
                }
            }
        } else if (width > 0 && height > 0) {
            // createFavoriteCover(false) returns null until there are three usable items or a
            // disco pairing, so in flip mode the cover waits for more items.
            val coverGroup = createFavoriteCover(false)
            if (coverGroup != null) {
                val list = newGroups.toMutableList()
                list.add(0, coverGroup)
                newGroups = list
            }
        }

        // The no-content page is added only when the feed has ended with no items other than
        // section covers, and that page is not already last.
        if (section.endOfFeed
                && (section.isEmptyFeed() || section.items.filter { !it.isSectionCover() }.isEmpty())
                && newGroups.lastOrNull() != noContentGroup) {
            // Outside flip mode, a section that has only a cover and no regular page gets no
            // no-content page. Removing the page and adding it again moves it to the end, with one
            // copy kept.
            val hasSectionCover = !isFlipMode && section.items.any { it.isSectionCover() }
            if (!hasSectionCover || newGroups.any { it.pageType == Group.PageType.REGULAR }) {
                newGroups = (newGroups - noContentGroup) + noContentGroup
            }
        }

        if (isPreloading) {
            // An empty preload result is not published, and preloading mode stays on, so the
            // previous groups stay visible.
            if (newGroups.isNotEmpty()) {
                setGroups(newGroups)
                isPreloading = false
            }
        } else if (groups !== newGroups) {
            setGroups(newGroups)
        }
    }

    /**
     * Replaces the list of groups, updates the set of grouped items and keeps the current page
     * inside the new range.
     */
    @Synchronized
    fun setGroups(newGroups: List<Group>) {
        val list1 = ArrayList<FeedItem>()
        for (g in newGroups) {
            list1.addAll(g.items)
        }
        // Example of the clamp below: currentPage 7 with 5 new groups becomes 4; with 0 new groups
        // lastPage is -1, so it becomes 0.
        groupedItems = list1.toSet()
        this.groups = newGroups

        var newCurrent = currentPage
        val lastPage = newGroups.size - 1
        if (newCurrent > lastPage) {
            newCurrent = lastPage
        }
        if (newCurrent < 0) {
            newCurrent = 0
        }
        currentPage = newCurrent

        // The pending ad is retried later on the main thread, against whatever list is current by
        // then.
        FlipboardManager.instance.postOnMainThread { placeAd() }

        // Does nothing unless the paginator is entered, still needs ad setup and has a regular
        // page.
        reinitAdManager()
        notifyGroupsChanged(false)
    }

    /** Hands the current pages to the view: at once for the initial list, else on the main thread. */
    fun notifyGroupsChanged(initial: Boolean) {
        // When posted, the lambda reads groups at the time it runs, so the listener gets the
        // newest list, not the one that existed when this was called.
        if (initial) groupsListener(groups) else FlipboardManager.instance.postOnMainThread { groupsListener(groups) }
    }

    /**
     * Replaces the ungrouped items, reporting duplicates and items that are already grouped.
     */
    @Synchronized
    fun setUngroupedItems(list: List<FeedItem>) {
        // distinct keeps the first occurrence of each item. Example: [A, B, A] keeps [A, B] and
        // reports 1 duplicate.
        val noDupeNewItems = list.distinct()
        val numOfNewItems = list.size - noDupeNewItems.size
        if (numOfNewItems > 0) {
            val e = IllegalStateException("Duplicate ungrouped items in paginator")
            CrashReporter.report("There were $numOfNewItems duplicate items. Section is ${section.tocSection.remoteid}", e)
        }

        // During preloading the groups will be rebuilt, so no item is checked against the current
        // pages.
        if (this.isPreloading) {
            ungroupedItems = noDupeNewItems
        } else {
            // Items already on a page are dropped and reported, except ads (items with a flintAd),
            // which are kept even when already grouped.
            val byDuplicate = noDupeNewItems.groupBy { item ->
                item.flintAd == null && item in groupedItems
            }
            val moreUnique = byDuplicate[false] ?: emptyList()
            val dupes = byDuplicate[true] ?: emptyList()

            // check for possible dupes
            if (dupes.isNotEmpty()) {
                dupes.forEach { dupe ->
                    CrashlyticsLogger.getInstance().apply {
                        log("Duplicate item: " + JsonHelper.toJson(dupe))
                        dupe.flintAd?.let { ad ->
                            log("Ad for dupe: $ad")
                        }
                    }
                }

                val e = IllegalStateException("Ungrouped items in paginator that were already grouped")
                CrashReporter.report("There were ${dupes.size} duplicate items. Section is ${section.tocSection.remoteid}", e)
            }

            ungroupedItems = moreUnique
        }
    }

    /**
     * See how far ahead we are in the list. If fewer pages than the ad preparation window are
     * ahead of the given page, do a fetch.
     */
    @Synchronized
    fun maybeFetchMore(pageIndex: Int) {
        val insertionRange = AdHelper.adInsertionRangeFlipping
        // The fetch window is AdPrep plus the insertion range plus 1, with a floor of 5. Example:
        // AdPrep 1 and range 2 give 4, which is raised to 5.
        var adPrep = PreferenceStore.preferences().getString("pref_key_ad_prep_override_flipping", "-1")?.toInt() ?: -1
        if (adPrep <= -1) {
            adPrep = ConfigLoader.getConfig().AdPrep
        }
        adPrep += insertionRange + 1
        if (adPrep < 5) {
            adPrep = 5
        }

        // An empty feed swaps the loading page for the no-content page; each setGroups call
        // notifies the listener separately.
        if (section.isEmptyFeed()) {
            if (groups.contains(loadingGroup)) {
                val list2 = groups - loadingGroup
                setGroups(list2)
            }
            if (!groups.contains(noContentGroup)) {
                setGroups(groups + noContentGroup)
            }
        } else if (ungroupedItems.size < 10 && groups.size - pageIndex < adPrep && !section.isFetching && !section.endOfFeed) {
            val log = PaginatorLog.logger
            if (log.isEnabled) {
                Log.d(if (log === Logger.main) Logger.TAG else "${Logger.TAG}: ${log.name}", "Fetching more")
            }
            SectionFetcher.loadMoreItems(section, false)
            // The loading page is appended only if a fetch is still running after loadMoreItems
            // returns.
            if (section.isFetching) {
                ensureLoadingGroup()
            }
        }
    }

    fun reinitAdManager() {
        // hasItems is false only when brand safety is on and no items wait to be laid out.
        val hasItems = !(AdHelper.isBrandSafetyEnabled(false) && ungroupedItems.isEmpty())
        if (!entered || !adsNeedInit || !hasRegularGroup() || !hasItems) {
            return
        }
        // While consent status loads, ads are suspended and adsNeedInit stays true, so a later
        // call can retry the setup.
        if (ConsentHelper.loadingStarted) {
            val log = PaginatorAdManager.log
            if (log.isEnabled) {
                Log.d(if (log === Logger.main) Logger.TAG else "${Logger.TAG}: ${log.name}",
                        "[${section.title}] Waiting for consent status to fetch ads")
            }
            adManager.adsSuspended = true
            return
        }
        val manager = adManager
        val currentGroups = groups
        // Cancels requests and resets every placement counter, so ads are counted again from the
        // new page list.
        manager.cancelRequests()
        PaginatorAdManager.log.info("Reinit ad manager")
        manager.nextAd = null
        manager.pendingAd = null
        manager.inFlightRequest = null
        manager.pagesSinceLastAd = 0
        manager.adInsertionOffset = -1
        manager.lastPlacedAd = null
        manager.lastAdPage = -1
        manager.requestOffset = 0
        val adIndex = PaginatorAdManager.PlacementIndex()
        adIndex.placements = TreeMap()
        manager.placementIndex = adIndex
        manager.active = PreferenceStore.preferences().getBoolean("pref_key_enable_ads", true)
        // The touch-exploration state is read once and cached on the companion. Ads are active
        // only when the preference is on and touch exploration is off.
        if (PaginatorAdManager.enabledCache == null) {
            PaginatorAdManager.enabledCache = (FlipboardManager.instance.appContext
                    .getSystemService("accessibility") as AccessibilityManager).isTouchExplorationEnabled
        }
        val enabled = manager.active
        manager.active = !PaginatorAdManager.enabledCache!! and enabled
        // The first ad request is prepared right away only when the
        // DisableRenderRateFlipBeforeFirstAd config flag is set.
        if (manager.active && ConfigLoader.getConfig().DisableRenderRateFlipBeforeFirstAd) {
            manager.prepareAdRequest(true, 0, null, 0, null, currentGroups)
        }
        pendingAd = null
        // Setting false through Toggle does not call reinitAdManager again.
        adsNeedInit = false
    }

    /**
     * Builds the favorites cover page from the first ungrouped items and removes them from the
     * ungrouped items.
     */
    @Synchronized
    fun createFavoriteCover(hasBadge: Boolean): Group? {
        val groupItems = ArrayList<FeedItem>()
        // Group items are expanded into their children, and each such group is remembered in
        // groupItems. Ads and items already on a page are left out.
        val candidates = ungroupedItems.asSequence()
                .flatMap { item ->
                    val children = item.items
                    if (item.isGroup && children != null) {
                        groupItems.add(item)
                        children
                    } else {
                        listOf(item)
                    }
                }
                .filter { item -> item.flintAd == null && item !in groupedItems }
                .toList()

        // A disco item among the first three candidates is paired with the first non-disco
        // candidate. Without that pairing the first three are used, or only the first when fewer
        // than three exist. Example: candidates [A, B] give [A].
        val discoItem = candidates.take(3).firstOrNull { it.isDiscoMod }
        val firstRegularItem = candidates.firstOrNull { !it.isDiscoMod }
        val (coverItems, hasDisco) = if (discoItem != null && firstRegularItem != null) {
            listOf(firstRegularItem, discoItem) to true
        } else {
            val firstItems = candidates.take(3)
            (if (firstItems.size < 3) firstItems.take(1) else firstItems) to false
        }

        // Without three items, a disco pairing or a badge, no cover is built. With a badge, one
        // item gives a single cover and none gives a title-only cover.
        if (coverItems.size < 3 && !hasDisco && !hasBadge) {
            return null
        }

        val group: Group
        if (coverItems.isEmpty() && !hasDisco) {
            // Title-only cover when there is nothing to show
            val titleItem = FeedItem("post")
            titleItem.title = section.title
            group = Group(section, FavoriteCoverTemplates.single, arrayListOf(titleItem), Group.PageType.FAVORITE_COVER)
        } else {
            // Each group whose children were used is replaced in place by a copy made through a
            // JSON round trip, with the cover items removed from the copy's children.
            for (groupItem in groupItems) {
                val copy = JsonHelper.fromJson(FeedItem::class.java, JsonHelper.toJson(groupItem))
                if (copy != null) {
                    copy.items = copy.items?.filter { it !in coverItems }
                    val updated = ungroupedItems.toMutableList()
                    updated[updated.indexOf(groupItem)] = copy
                    setUngroupedItems(updated)
                }
            }
            // Subtracting the cover items removes those that were top-level items; children were
            // already taken out of their group copies above.
            setUngroupedItems(ungroupedItems - coverItems)
            val template = if (hasDisco) {
                FavoriteCoverTemplates.disco
            } else if (coverItems.size == 3) {
                FavoriteCoverTemplates.triple
            } else {
                FavoriteCoverTemplates.single
            }
            group = Group(section, template, ArrayList(coverItems), Group.PageType.FAVORITE_COVER)
        }
        return group
    }

    @Synchronized
    fun placeFullPageAd() {
        // Nothing happens until the ad manager reports that an ad is ready.
        if (!adManager.isNextAdReady()) {
            return
        }
        if (currentPage >= 0 && currentPage < groups.size) {
            val log = PaginatorAdManager.log
            if (log.isEnabled) {
                Log.d(if (log === Logger.main) Logger.TAG else "${Logger.TAG}: ${log.name}",
                        "[AD-PLACING] Placing full page ad")
            }
            val placedAd = adManager.nextAdToPlace(currentPage, groups)
            val asset = placedAd?.asset
            // The ad's page may equal groups.size, because inserting at the size of a list
            // appends.
            if (placedAd != null && asset != null && placedAd.ad.page <= groups.size) {
                val brandSafetyKeys = placedAd.brandSafetyKeys
                if (brandSafetyKeys != null) {
                    // These are the pages that will sit just before and just after the ad once it
                    // is inserted at ad.page.
                    val itemsBefore = groups.getOrNull(placedAd.ad.page - 1)?.items
                    val itemsAfter = groups.getOrNull(placedAd.ad.page)?.items
                    // An unsafe page after the ad moves it two pages on, an unsafe page before it one page
                    val checkAfter = if (itemsAfter != null) {
                        BrandSafetyChecker.checkBrandSafeAsync(itemsAfter, placedAd.ad, brandSafetyKeys)
                                .doOnError(DoublePageShift(placedAd))
                    } else {
                        null
                    }
                    val checkBefore = if (itemsBefore != null) {
                        BrandSafetyChecker.checkBrandSafeAsync(itemsBefore, placedAd.ad, brandSafetyKeys)
                                .doOnError(SinglePageShift(placedAd))
                    } else {
                        null
                    }
                    // Both checks run together. Only when all of them complete is the image page
                    // added on the main thread. A failure reports the unsafe position, and the
                    // failing check has already shifted ad.page. placeAd runs either way.
                    Completable.merge(listOfNotNull(checkAfter, checkBefore))
                            .toObservable<Any>()
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnComplete { addAdGroup(placedAd) }
                            .doOnError(UnsafePositionReporter(placedAd))
                            .doFinally { placeAd() }
                            .subscribe(LoggingObserver())
                } else {
                    // An ad without brand-safety keys is inserted at once.
                    addAdGroup(placedAd)
                }
            } else if (log.isEnabled) {
                Log.d(if (log === Logger.main) Logger.TAG else "${Logger.TAG}: ${log.name}", "Ad was invalid :(")
            }
            return
        }
        val log = PaginatorAdManager.log
        if (log.isEnabled) {
            Log.d(if (log === Logger.main) Logger.TAG else "${Logger.TAG}: ${log.name}",
                    "Index $currentPage is outside 0..${groups.size - 1}")
        }
    }

    @Synchronized
    fun placeAd() {
        // Returns when no ad is pending or the pending ad has no ad.
        val placedAd = pendingAd ?: return
        val ad = placedAd.ad ?: return
        // Uses the item the ad refers to, or the ad item itself when it refers to nothing.
        val refersTo: FeedItem? = ad.item?.refersTo ?: ad.item

        // Computes max(currentPage, adInsertionOffset) + 1, then raises it to at least lastAdPage
        // + min_items_before_shown + 1. Example: currentPage 4, offset -1, lastAdPage 2 and min 5
        // give 5, which is raised to 8.
        var insertIndex = (if (currentPage < adManager.adInsertionOffset) adManager.adInsertionOffset else currentPage) + 1
        val minIndex = adManager.lastAdPage + ad.min_items_before_shown + 1
        if (insertIndex < minIndex) {
            insertIndex = minIndex
        }
        val log = PaginatorAdManager.log
        if (log.isEnabled) {
            Log.d(if (log === Logger.main) Logger.TAG else "${Logger.TAG}: ${log.name}",
                    "[AD-PLACING] Trying to place ad at " + ad.min_items_before_shown
                            + " items away from last ad. (currentPage=" + currentPage + ", lastAdIndex=" + adManager.lastAdPage
                            + ", insertIndex = " + insertIndex + ", grouped pages count = " + groups.size
                            + ", ungrouped items count = " + ungroupedItems.size + ")")
        }

        // When the index is past the existing pages, pendingAd is kept, so a later setGroups can
        // place it.
        if (insertIndex < groups.size) {
            val isBrandSafetyAd = ad.isBrandSafeAd
            if (log.isEnabled) {
                Log.d(if (log === Logger.main) Logger.TAG else "${Logger.TAG}: ${log.name}",
                        "(Is Brand Safety ad? $isBrandSafetyAd)")
            }
            if (AdHelper.isBrandSafetyEnabled(false) && isBrandSafetyAd) {
                // Brand safety ads may only go up to the last page that passed the brand safety check
                val lastSafeIndex = groups.indexOfLast { it.isBrandSafetyOk }
                // Example: last safe page 10 with range 3 gives rangeStart 8. An index of 6 moves
                // to 8, and an index of 11 drops the ad.
                val rangeStart = lastSafeIndex - AdHelper.adInsertionRangeFlipping + 1
                if (lastSafeIndex == -1 || insertIndex > lastSafeIndex) {
                    val dropLog = PaginatorAdManager.log
                    if (dropLog.isEnabled) {
                        Log.d(if (dropLog === Logger.main) Logger.TAG else "${Logger.TAG}: ${dropLog.name}",
                                "> Drop Brand Safety ad(" + ad.ad_type + " - " + refersTo?.type
                                        + "), it wants to be inserted at index " + insertIndex
                                        + " but lastAdInsertionIndex is " + lastSafeIndex)
                    }
                    // A dropped ad is cleared and handed back to the manager, so it is not
                    // retried.
                    pendingAd = null
                    adManager.discardAd(placedAd)
                    return
                }
                if (insertIndex < rangeStart) {
                    val rangeLog = PaginatorAdManager.log
                    if (rangeLog.isEnabled) {
                        Log.d(if (rangeLog === Logger.main) Logger.TAG else "${Logger.TAG}: ${rangeLog.name}",
                                "> Brand Safety Ad insertion range position has changed, found first position in ad insertion range at "
                                        + rangeStart)
                    }
                    insertIndex = rangeStart
                }
            }

            // Native ads and promoted collections go into pages here. MRAID full-bleed ads, DFP
            // custom templates, storyboard sections and posts take the banner path below.
            if (!ad.item.isMraidFullBleed && (refersTo == null
                            || !refersTo.isDfpCustomTemplateAd() && !refersTo.isStoryboardSection && !refersTo.isPost)) {
                val group = groups[insertIndex]
                val hasFollowDiscovery = group.items.firstOrNull { it.type == "follow_discovery" } != null
                // A simple page has at most one item, no group item and no franchise metadata.
                val isSimplePage = group.items.size <= 1
                        && group.items.firstOrNull { it.isGroup } == null
                        && group.franchiseMeta == null

                val adGroups: List<Group>
                if (!ad.item.isGroup && isSimplePage && !hasFollowDiscovery) {
                    // Try to share the page with the single item that is already there
                    val combinedItems = group.items + listOf(ad.item)
                    // The combined page is used only when the layout fits more than one item on
                    // it. It then replaces the existing page at the same index.
                    val combined = PageLayouts.layoutPage(section, combinedItems, emptyList(), ArrayList(),
                            width, height, false).first
                    if (combined != null && combined.items.size > 1) {
                        val withoutPage = groups.toMutableList()
                        withoutPage.removeAt(insertIndex)
                        setGroups(withoutPage)
                        adGroups = listOf(combined)
                    } else {
                        adGroups = listOf(Group(section, PageLayouts.defaultTemplate, ad.item!!, Group.PageType.REGULAR))
                    }
                } else if (ad.item.isGroup) {
                    // A group ad is spread over franchise pages, followed by its DFP companion
                    // page when there is one.
                    var itemGroups: List<Group> = PageLayouts.createFranchiseGroups(section, ad.item, emptyList(), width, height)
                    val dfpCompanionAd = ad.dfp_companion_ad
                    if (dfpCompanionAd != null) {
                        itemGroups = itemGroups + Group(section, PageLayouts.defaultTemplate, dfpCompanionAd.ad.item,
                                Group.PageType.REGULAR)
                    }
                    adGroups = itemGroups
                } else {
                    adGroups = listOf(Group(section, PageLayouts.defaultTemplate, ad.item!!, Group.PageType.REGULAR))
                }
                val newGroups = groups.toMutableList()
                // All ad pages are inserted starting at insertIndex, and later pages move down.
                newGroups.addAll(insertIndex, adGroups)
                setGroups(newGroups)
                pendingAd = null
                val placedLog = PaginatorAdManager.log
                if (placedLog.isEnabled) {
                    Log.d(if (placedLog === Logger.main) Logger.TAG else "${Logger.TAG}: ${placedLog.name}",
                            "native ad/promoted collection is placed at page index $insertIndex ")
                }
                return
            }

            // The banner path links the referred item to the section. The ad page goes at
            // insertIndex, and any DFP companion page goes right after it.
            AdItemLinker.link(refersTo!!, section)
            val adGroup = Group(section, PageLayouts.defaultTemplate, ad.item!!, Group.PageType.REGULAR)
            val newGroups = groups.toMutableList()
            newGroups.add(insertIndex, adGroup)
            setGroups(newGroups)
            pendingAd = null
            val dfpCompanionAd = ad.dfp_companion_ad
            if (dfpCompanionAd != null) {
                val companionGroup = Group(section, PageLayouts.defaultTemplate, dfpCompanionAd.ad.item, Group.PageType.REGULAR)
                val withCompanion = groups.toMutableList()
                withCompanion.add(insertIndex + 1, companionGroup)
                setGroups(withCompanion)
            }
            val placedLog = PaginatorAdManager.log
            if (placedLog.isEnabled) {
                Log.d(if (placedLog === Logger.main) Logger.TAG else "${Logger.TAG}: ${placedLog.name}",
                        "FSA banner ad/direct native ad is placed at page index $insertIndex")
            }
        } else if (log.isEnabled) {
            Log.d(if (log === Logger.main) Logger.TAG else "${Logger.TAG}: ${log.name}",
                    "Couldn't insert because there weren't enough non-ads yet :(")
        }
    }

    @Synchronized
    fun addAdGroup(placedAd: PaginatorAdManager.PlacedAd) {
        val log = PaginatorLog.logger
        if (log.isEnabled) {
            Log.d(if (log === Logger.main) Logger.TAG else "${Logger.TAG}: ${log.name}",
                    "Adding the group on ${placedAd.ad.page}, current page is $currentPage")
        }
        // The image page is inserted at the ad's page index, and every later page moves down by
        // one.
        val adGroup = PageLayouts.createImageGroup(section, placedAd)
        val list3 = groups.toMutableList()
        list3.add(placedAd.ad.page, adGroup)
        setGroups(list3)
    }

    companion object {

        @JvmStatic
        fun isFavoriteCoverFirst(list: List<Group>): Boolean {
            // Returns false for an empty list.
            return list.firstOrNull()?.pageType == Group.PageType.FAVORITE_COVER
        }

        @JvmStatic
        fun refreshPageLimit(paginator: SectionPaginator) {
            // The limit is passed as pageLimit: fillPages waits for that many items while more can
            // still be fetched.
            paginator.fillPages(if (FlipboardManager.instance.isTablet()) 5 else 3)
        }
    }

    /**
     * Error handler for the merged brand-safety checks. It logs the ad's unsafe-position metric
     * when the ad has one.
     */
    class UnsafePositionReporter(private val placed: PaginatorAdManager.PlacedAd) : CheckedConsumer<Throwable> {
        override fun accept(o: Throwable) {
            val ad = placed.ad
            val metricValues = ad.metricValues
            if (metricValues != null) {
                val unsafePosition = metricValues.ad_unsafe_position
                if (unsafePosition != null) {
                    PaginatorAdManager.logAdMetricFlag(unsafePosition, ad, false, null, false)
                }
            }
        }
    }

    /**
     * Error handler for the check of the page after the ad; the ad moves two pages further on.
     */
    class DoublePageShift(private val placed: PaginatorAdManager.PlacedAd) : CheckedConsumer<Throwable> {

        override fun accept(o: Throwable) {
            placed.ad.page += 2
        }
    }

    /**
     * Error handler for the check of the page before the ad; the ad moves one page further on.
     */
    class SinglePageShift(private val placed: PaginatorAdManager.PlacedAd) : CheckedConsumer<Throwable> {

        override fun accept(o: Throwable) {
            placed.ad.page += 1
        }
    }
}

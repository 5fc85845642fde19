/*
 * Measures one section viewing session and reports it as usage events. enterSection stamps the
 * start time, submits an enter event and logs an analytics bundle. onItemsLoaded flattens the
 * loaded rows into feed items and hands them to updateItems. updateItems merges them into tracked
 * ItemValues and reports each item once it drops out of the list. exitSection computes the time
 * spent, submits the viewed event and flushes every tracked item by merging with an empty list. It
 * then replaces the shared `values` with a fresh Values, so the next session starts from zero
 * counters.
 */
package unnamed

import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import flipboard.history.ViewHistoryHelper
import flipboard.model.FeedItem
import flipboard.service.FlipboardManager
import flipboard.service.Section
import flipboard.toolbox.usage.UsageEvent
import java.util.concurrent.TimeUnit

/**
 * The constructor's `section` is what target_id and getMethod read. It is separate from the
 * Section passed to enterSection and exitSection, which may differ or be null here.
 */
class SectionUsageTracker(
        val paged: Boolean = false,
        val homeCarousel: Boolean = false,
        val section: Section? = null,
        var previousSection: Section? = null,
        var lastItem: FeedItem? = null
) {
    /**
     * Computed once from the initial lastItem, so it keeps its value after exitSection clears
     * lastItem. Both enter and exit events of a restart still carry promoted.
     */
    val promoted: Boolean = lastItem?.isPromoted() ?: false

    /**
     * Holds the per-session counters and item sets. exitSection replaces it after flushing, so
     * anything held before then is dropped.
     */
    var values = Values()

    companion object {
        // Kept in the companion object, so every tracker shares this bus and the one below.
        // @JvmField exposes them to Java as plain static fields.
        @JvmField
        val itemViewedEvents = RxEventBus<SectionItemsViewedEvent>()
        /** Time spent in screens opened from a section, added to that section's session. */
        @JvmField
        val eventBus = RxEventBus<PageEvent>()
    }


    /**
     * Equality and hashing use only feedItem and navFrom. A set therefore keeps one entry per
     * pair, whatever the createdTime, nestedItems, sourceIds or promoted values are.
     */
    class ItemValues(
            val feedItem: FeedItem,
            val navFrom: String
    ) {
        /**
         * mergeItemValues reports now minus this as the item's time_spent. A reused ItemValues
         * keeps its first createdTime, so the time runs from when the item was first tracked.
         */
        val createdTime = SystemClock.elapsedRealtime()

        /**
         * Nested items tracked for this feed item, such as the items of a discovery module grid.
         */
        var nestedItems: Set<ItemValues> = setOf()

        /**
         * Remote ids of the items related to this feed item, reported as its magazine list.
         */
        val sourceIds = LinkedHashSet<String>()

        /** When set, the item is reported with the story roundup display style. */
        var promoted: Boolean = false


        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ItemValues) return false

            if (feedItem != other.feedItem) return false
            if (navFrom != other.navFrom) return false

            return true
        }

        /**
         * Matches equals: the result is 31 times feedItem's hash plus navFrom's hash, so equal
         * instances always hash alike.
         */
        override fun hashCode(): Int {
            var result = feedItem.hashCode()
            result = 31 * result + navFrom.hashCode()
            return result
        }

        override fun toString(): String {
            return "ItemValues(feedItem=$feedItem, navFrom=$navFrom)"
        }
    }


    /**
     * As a data class, its generated equals, hashCode and copy cover only the constructor
     * properties. They do not cover the body fields below.
     */
    data class Values(
            var sessionStartTime: Long = 0,
            var pausedTime: Long = 0,
            var pausedTimestamp: Long = 0,
            var itemTappedCount: Int = 0,
            var flipCount: Int = 0,
            var subActivitiesTime: Long = 0,
            var reachedEndOfFeed: Boolean = false,
            var paused: Boolean = false,
            var sessionActive: Boolean = false,
            var filter: UsageEvent.Filter? = null
    ) {
        /** The number of new items tracked in this session. */
        var newItemCount: Int = 0
        /**
         * Reported as view_count on exit only when viewedItems is null.
         */
        var viewCount: Int = 0
        /** Ads scrolled past in this session. */
        var adCount: Int = 0
        /**
         * When non-null, its size replaces viewCount as the reported view_count.
         */
        var viewedItems: LinkedHashSet<String>? = null
        /**
         * Makes trackPageboxDisplay report a given FeedItem at most once per session.
         */
        val pageboxItems = HashSet<FeedItem>()
        /**
         * Makes trackItemDisplay report a FeedItem at most once per session; its size is sent as
         * number_items on exit.
         */
        val displayedItems = HashSet<FeedItem>()
        /**
         * Top-level items currently tracked; only mergeItemValues produces the replacement set.
         */
        var items: Set<ItemValues> = setOf()
    }

    /**
     * Returns without effect when no tracked top-level item wraps outerItem. Null remote ids are
     * skipped, and the LinkedHashSet ignores duplicates and keeps first-insertion order for the
     * magazine list.
     */
    fun addRelatedItemIds(remoteIds: List<FeedItem>, outerItem: FeedItem) {
        // Find the first item
        val item = values.items.firstOrNull { it.feedItem == outerItem } ?: return

        val sourceIds = item.sourceIds ?: return

        sourceIds.addAll(remoteIds.mapNotNull { it.remoteid })
    }

    /**
     * Example: homeCarousel false and a constructor section whose feedType is "magazine" gives
     * "single_section|magazine". With no section it is just "single_section".
     */
    fun getMethod(): String {
        return (if (homeCarousel) "home_carousel" else "single_section") + (section?.let { "|" + it.tocSection.feedType } ?: "")
    }

    /** Ends the running session and starts a new one, as when the app comes back to the front. */
    fun restart(section: Section, navFrom: String) {
        // Exit must come first. exitSection ends by installing a fresh Values, so entering first
        // would have its new start time wiped.
        exitSection(section, navFrom)
        enterSection(section, navFrom)
    }

    /**
     * Folds the open pause interval into pausedTime and clears paused. Example: pausedTimestamp
     * 10000, now 13000 and pausedTime 2000 give pausedTime 5000.
     */
    fun pauseSession() {
        if (values.sessionActive) {
            if (values.pausedTimestamp > 0) {
                values.pausedTime = values.pausedTime + SystemClock.elapsedRealtime() - values.pausedTimestamp
            }
            values.paused = false
        }
    }

    /**
     * Exit a section and send associated usage events.
     * @param section  - the section we're exiting
     * @param navFrom   - how we got into the section
     */
    fun exitSection(section: Section, navFrom: String) {
        val tocSection = section.tocSection

        // Closes any open pause before the duration math below, so paused time is not counted as
        // time spent.
        if (values.paused) {
            pauseSession()
        }

        // Paged sessions report how many new ItemValues were created, nested grid items included.
        // Otherwise the flip counter plus one is used, so flipCount 4 reports 5.
        val flipCount = if (paged) values.newItemCount else values.flipCount + 1

        // Stays -1 when the session never started
        var accurateTimeSpentForSession: Long = -1
        // sessionStartTime is non-zero only after enterSection.
        if (values.sessionStartTime > 0) {
            // Example: start 1000, now 61000, paused 10000 and subActivities 5000 give 55000 ms.
            accurateTimeSpentForSession = SystemClock.elapsedRealtime() - values.sessionStartTime - values.pausedTime + values.subActivitiesTime
            // Anything above 43,200,000 ms is treated as unknown.
            if (accurateTimeSpentForSession > TimeUnit.HOURS.toMillis(12)) {
                // Discard durations over 12 hours
                accurateTimeSpentForSession = -1
            }
        }

        // exit to previous section
        val exitEvent = UsageEvent.create(UsageEvent.EventAction.viewed, UsageEvent.EventCategory.section)
        // section_id names the exited section, while target_id comes from the tracker's own
        // constructor section.
        exitEvent.set(UsageEvent.CommonEventData.section_id, tocSection.remoteid)
        exitEvent.set(UsageEvent.CommonEventData.target_id, this.section?.tocSection?.remoteid)
        exitEvent.set(UsageEvent.CommonEventData.partner_id, section.partnerId)
        exitEvent.set(UsageEvent.CommonEventData.item_density_override, section.itemDensityOverride)
        exitEvent.set(UsageEvent.CommonEventData.ad_type, section.adType)
        exitEvent.set(UsageEvent.CommonEventData.referring_section_id, section.referringSectionId)
        exitEvent.set(UsageEvent.CommonEventData.nav_from, navFrom)
        exitEvent.set(UsageEvent.CommonEventData.type, tocSection.feedType)
        // Unlike time_spent, this leaves out subActivitiesTime and is not range-checked. Without
        // enterSection it is now minus pausedTime.
        exitEvent.set(UsageEvent.CommonEventData.layout_time_spent,
                SystemClock.elapsedRealtime() - values.sessionStartTime - values.pausedTime)
        exitEvent.set(UsageEvent.CommonEventData.tap_count, values.itemTappedCount)
        exitEvent.set(UsageEvent.CommonEventData.number_items, values.displayedItems.size)
        exitEvent.set(UsageEvent.CommonEventData.flip_count, flipCount)
        exitEvent.set(UsageEvent.CommonEventData.view_count, values.viewedItems?.size ?: values.viewCount)
        exitEvent.set(UsageEvent.CommonEventData.method, getMethod())
        if (promoted) {
            exitEvent.set(UsageEvent.CommonEventData.promoted, true)
        }
        if (paged) {
            // For paged sessions, 1 when onItemsLoaded saw an end-of-feed row, else 0.
            exitEvent.set(UsageEvent.CommonEventData.success, if (values.reachedEndOfFeed) 1 else 0)
        }
        // A negative value means the session never started or ran over 12 hours. time_spent is
        // then left off the event, and a warning is logged only when Logger.main is enabled.
        if (accurateTimeSpentForSession < 0) {
            // Fail silent if we have negative time
            if (Logger.main.isEnabled) {
                Log.w(Logger.TAG, "time_spent in section is too high/low to be accurate")
            }
        } else {
            exitEvent.set(UsageEvent.CommonEventData.time_spent, accurateTimeSpentForSession)
        }
        values.filter?.let {
            exitEvent.set(UsageEvent.CommonEventData.filter, it)
        }
        exitEvent.submit()

        // The same duration, -1 included, and flip count are passed through for the item this
        // tracker was opened from.
        lastItem?.let {
            UsageEvents.logItemViewed(
                    it, previousSection, paged && values.reachedEndOfFeed,
                    flipCount, 0, accurateTimeSpentForSession, navFrom, false, -1, promoted
            )
        }

        // Cleared so a later exit or restart does not log the same item again.
        previousSection = null
        lastItem = null

        // The end_of_feed event is sent only for paged sessions that reached the end.
        if (values.reachedEndOfFeed && paged) {
            section.let {
                val usageEvent = UsageEvents.createSectionEvent(
                        UsageEvent.EventCategory.general,
                        UsageEvent.EventAction.end_of_feed,
                        it
                )
                usageEvent.set(UsageEvent.CommonEventData.method, "never_load_more")
                usageEvent.submit()
            }
        }

        // An empty list makes every tracked item count as removed, so each is reported by
        // trackItemDisplay. This must run before the reset below, which discards items and
        // displayedItems.
        updateItems(section, navFrom, listOf())
        // Every counter returns to zero and sessionActive to false until the next enterSection.
        values = Values()
    }

    fun enterSection(section: Section, navFrom: String) {
        // exitSection computes time_spent from this start; until it is set, that value stays -1.
        values.sessionActive = true
        values.sessionStartTime = SystemClock.elapsedRealtime()

        val enterSection = UsageEvents.createSectionEvent(
                UsageEvent.EventCategory.section,
                UsageEvent.EventAction.enter,
                section
        )
        enterSection.set(UsageEvent.CommonEventData.target_id, this.section?.tocSection?.remoteid)
        enterSection.set(UsageEvent.CommonEventData.nav_from, navFrom)
        enterSection.set(UsageEvent.CommonEventData.method, getMethod())
        if (promoted) {
            enterSection.set(UsageEvent.CommonEventData.promoted, true)
        }

        enterSection.submit(true)
        // The opening item is logged as viewed and added to view history at every enter, restarts
        // included, while lastItem is still set.
        lastItem?.let {
            UsageEvents.logViewItem(it, previousSection, navFrom, null, -1, false)
            ViewHistoryHelper.createAndInsertViewHistoryItem(it)
        }

        val itemId = section.tocSection?.remoteid

        val bundle = Bundle().apply {
            putString("item_id", itemId)
            putString("source", navFrom)

            // item_name and content_type are added only when non-null; item_id and source are
            // always put, even if null.
            section.title.let {
                if (it != null) {
                    putString("item_name", it)
                }
            }

            val contentType = section.tocSection?.feedType
            if (contentType != null) {
                putString("content_type", contentType)
            }
        }
        FlipboardManager.instance.analytics.logEvent("section_enter", bundle)
    }

    fun trackPageboxDisplay(outerSection: Section?, feedItem: FeedItem, pageNum: Int) {
        // Dedup is by FeedItem equality and lasts until exitSection resets Values.
        if (!values.pageboxItems.contains(feedItem)) {
            values.pageboxItems.add(feedItem)

            val sectionId = outerSection?.tocSection?.remoteid

            val usageEvent = UsageEvent.create(
                    UsageEvent.EventAction.pagebox_display,
                    UsageEvent.EventCategory.section
            )
            usageEvent.set(UsageEvent.CommonEventData.section_id, sectionId)
            usageEvent.set(UsageEvent.CommonEventData.display_style, "pageboxCarousel")
            usageEvent.set(UsageEvent.CommonEventData.type, "recommended_topic_magazines")
            // number_items is the count of the item's nested items, or null when it has none.
            usageEvent.set(UsageEvent.CommonEventData.number_items, feedItem.items?.size)
            usageEvent.set(UsageEvent.CommonEventData.page_num, pageNum)
            usageEvent.submit()
        }
    }

    /**
     * Use this method when recording a usage event for a section item.
     *
     * @param section  - the containing section
     * @param feedItem      - the section item
     * @param navFrom   - the original `navFrom` for the item (like from a previous section)
     * @param usageSessionTime  - the session time that the item was viewed
     * @param sources   - remote ids reported as the magazine list
     * @param promoted   - reports the item with the story roundup display style
     */
    fun trackItemDisplay(
            section: Section,
            feedItem: FeedItem,
            navFrom: String,
            usageSessionTime: Long,
            sources: Set<String>,
            promoted: Boolean
    ) {
        // Once reported, a FeedItem is skipped for the rest of the session, even if it leaves and
        // reappears with a new ItemValues.
        if (values.displayedItems.contains(feedItem)) {
            return
        }

        values.displayedItems.add(feedItem)

        val tocSection = section.tocSection

        // The source map uses the original item's id and service when findOriginal returns a
        // different instance.
        var primaryItem = feedItem.primaryItem
        val original = primaryItem.findOriginal()
        if (original !== primaryItem) {
            primaryItem = original
        }
        val source = primaryItem.let {
            mapOf(
                    "id" to it.id,
                    "service_id" to it.service
            )
        }

        val displayItemEvent = UsageEvent.create(UsageEvent.EventAction.display_item, UsageEvent.EventCategory.section)
        displayItemEvent.set(UsageEvent.CommonEventData.section_id, tocSection.remoteid)
        // For section items, method carries the linked section's remote id.
        if (feedItem.isSection()) displayItemEvent.set(UsageEvent.CommonEventData.method, feedItem.section?.remoteid)
        // The promoted parameter only chooses the display style; the promoted flag below is
        // decided separately.
        if (promoted)
            displayItemEvent.set(UsageEvent.CommonEventData.display_style, UsageEvent.DisplayStyle.story_roundup)
        else
            displayItemEvent.set(UsageEvent.CommonEventData.display_style, DisplayStyles.getDisplayStyle(feedItem))
        val magazineInfo = feedItem.flipAttributionItem?.magazineSectionLink
        if (magazineInfo != null) {
            displayItemEvent.set(UsageEvent.CommonEventData.magazine_id, magazineInfo.remoteid)
        }
        // piped is read from the item's own primaryItem, not from the original resolved above.
        if (feedItem.primaryItem.piped) {
            displayItemEvent.set(UsageEvent.CommonEventData.piped, true)
        }
        displayItemEvent.set(UsageEvent.CommonEventData.partner_id, section.partnerId)
        displayItemEvent.set(UsageEvent.CommonEventData.server_properties, feedItem.findAdditionalUsage())
        displayItemEvent.set(UsageEvent.CommonEventData.referring_section_id, section.referringSectionId)

        // Section items report their linked section's feedType, falling back to the item's type
        // when there is no section.
        val item_type = if (feedItem.type == "section")
            feedItem.section?.feedType ?: feedItem.type else feedItem.type

        // Either the tracker's opening item or this item being promoted sets the flag.
        if (this.promoted || feedItem.isPromoted()) {
            displayItemEvent.set(UsageEvent.CommonEventData.promoted, true)
        }
        if (feedItem.adHolder?.ad?.lineItemId != null) {
            displayItemEvent.set(UsageEvent.CommonEventData.line_item_id, feedItem.adHolder?.ad?.lineItemId)
        }
        if (feedItem.adHolder?.ad?.creativeId != null) {
            displayItemEvent.set(UsageEvent.CommonEventData.item_sponsored_campaign, feedItem.adHolder?.ad?.creativeId)
        }
        if (feedItem.paywall) {
            displayItemEvent.set(UsageEvent.CommonEventData.paywall, true)
        }
        displayItemEvent.set(UsageEvent.CommonEventData.item_type, item_type)
        displayItemEvent.set(UsageEvent.CommonEventData.item_id, feedItem.id)
        displayItemEvent.set(UsageEvent.CommonEventData.url, feedItem.sourceURL)
        displayItemEvent.set(UsageEvent.CommonEventData.item_partner_id, feedItem.partnerID)
        // Discovery modules report their own type and nested item count in place of the section
        // feed type.
        if (feedItem.isDiscoMod) {
            displayItemEvent.set(UsageEvent.CommonEventData.type, UsageEvent.EventDataType.discovery_module)
            displayItemEvent.set(UsageEvent.CommonEventData.number_items, feedItem.items?.size)
        } else {
            displayItemEvent.set(UsageEvent.CommonEventData.type, tocSection.feedType)
        }
        displayItemEvent.set(UsageEvent.CommonEventData.source, source)
        displayItemEvent.set(UsageEvent.CommonEventData.nav_from, navFrom)
        // When called from mergeItemValues, this is the milliseconds since the item's ItemValues
        // was created.
        displayItemEvent.set(UsageEvent.CommonEventData.time_spent, usageSessionTime)

        if (sources.isNotEmpty()) {
            // joinToString uses ", " as separator, so the set {"a", "b"} becomes "a, b".
            displayItemEvent.set(UsageEvent.CommonEventData.magazine_list, sources.joinToString { it })
        }

        val viewCount = section.itemViewCount(feedItem)
        // A negative count from itemViewCount leaves view_count off.
        if (viewCount >= 0) {
            displayItemEvent.set(UsageEvent.CommonEventData.view_count, viewCount)
        }
        if (PhantomFollows.isPhantomFollow(feedItem)) {
            displayItemEvent.set(UsageEvent.CommonEventData.phantom_follow, true)
        }
        displayItemEvent.submit(true)

        // The persisted counter is read, incremented, reported and written back. A stored 2 is
        // reported and saved as 3.
        if (feedItem.isRateMe) {
            val prefs = PreferenceStore.preferences()
            val count = prefs.getInt("rate_me_shown_count", 0) + 1
            val event = UsageEvent.create(UsageEvent.EventAction.enter, UsageEvent.EventCategory.alert)
            event.set(UsageEvent.CommonEventData.type, "rate_app")
            event.set(UsageEvent.CommonEventData.number_items, count)
            event.submit()
            prefs.edit().putInt("rate_me_shown_count", count).apply()
        }
    }

    /**
     * Tracks the nested items of the given outer item.
     */
    fun trackGridItems(
            items: List<FeedItem>,
            outerItem: FeedItem,
            section: Section,
            navFrom: String
    ) {
        // Find the first item
        val item = values.items.firstOrNull { it.feedItem == outerItem } ?: return

        // Merging also reports nested items that left the grid, and adds newly seen nested items
        // to values.newItemCount.
        item.nestedItems = mergeItemValues(items, section, navFrom, item.nestedItems)
        // The outer item's sourceIds collect the nested remote ids, which become its magazine_list
        // when it is reported.
        item.sourceIds.addAll(items.mapNotNull { it.remoteid })
    }

    /**
     * Updates the list of items tracked for these usage events. Uses the raw nav-from source.
     */
    @Synchronized
    fun updateItems(section: Section, navFrom: String, items: List<FeedItem>) {
        // Both this and onItemsLoaded lock the tracker, so concurrent item updates merge one at a
        // time.
        values.items = mergeItemValues(items, section, navFrom, values.items)

        // Track the nested items of grid discovery modules
        for (itemValues in values.items) {
            val exposedFeedItem = itemValues.feedItem
            val nestedFeedItems = exposedFeedItem.items

            // Only GRID discovery modules with nested items get their children tracked, under the
            // navFrom "discovery_module_grid".
            if (exposedFeedItem.isDiscoMod && exposedFeedItem.discoModStyle == DiscoModStyle.GRID && nestedFeedItems != null) {
                trackGridItems(nestedFeedItems, exposedFeedItem, section, "discovery_module_grid")
            }
        }
    }

    fun mergeItemValues(
            newItems: List<FeedItem>,
            section: Section,
            navFrom: String,
            current: Set<ItemValues>
    ): Set<ItemValues> {
        // Find the removed items that no longer exist in the given set
        val removeItems = current.filterTo(mutableListOf()) { it.feedItem !in newItems }

        // Remove the old items from the list
        removeItems.forEach { item ->
            val feedItem = item.feedItem
            val extraSources = item.sourceIds
            // Reported with the time since first tracked and the collected source ids.
            trackItemDisplay(
                    section,
                    feedItem,
                    item.navFrom,
                    SystemClock.elapsedRealtime() - item.createdTime,
                    extraSources,
                    item.promoted
            )

            // Cleared only after trackItemDisplay has already joined the ids into the event.
            extraSources.clear()
            // Nested items are reported along with their outer item, then dropped.
            item.nestedItems.forEach { nestedItem ->
                trackItemDisplay(
                        section,
                        nestedItem.feedItem,
                        nestedItem.navFrom,
                        SystemClock.elapsedRealtime() - nestedItem.createdTime,
                        nestedItem.sourceIds,
                        nestedItem.promoted
                )
            }
            item.nestedItems = setOf()
        }

        var numNewValues = 0
        // Matching is by feedItem only, so a reused entry keeps its older navFrom, createdTime and
        // sourceIds. Example: current {A, B} with new [B, C] reports A, reuses B and creates C.
        // The count rises by 1 and the result is {B, C}.
        val newItemValues = newItems.map { f ->
            // Reuse the tracked values of the item if present
            current.firstOrNull { it.feedItem == f } ?: ItemValues(f, navFrom).let {
                numNewValues++
                it
            }
        }.toSet()
        // Paged sessions report this running total as flip_count on exit.
        values.newItemCount += numNewValues

        return newItemValues
    }

    /**
     * Called when the given set of items have been loaded for the section.
     * @param section   - the current section
     * @param navFrom  - the current nav-from
     * @param items     - the list of items to display
     */
    @Synchronized
    fun onItemsLoaded(
            section: Section,
            navFrom: String,
            items: List<FeedRow>
    ) {
        // Detect if we reached the end of the feed
        if (items.any { it is PackageActionsFeedRow }) {
            // Once set, the flag stays true until exitSection resets Values.
            values.reachedEndOfFeed = true
        }

        // Carousel, single-item and home carousel cover rows become their feed items; any other
        // row type contributes nothing.
        val flattenedItemList = items
                .filterNot { it is PackageActionsFeedRow }
                .flatMap { m ->
                    when (m) {
                        is CarouselRow -> m.sectionItems.map {
                            val feedItem = it.data.item
                            feedItem
                        }
                        is FeedItemRow<*> -> listOf<FeedItem>(m.item.data.item)
                        is HomeCarouselCoverItem -> m.coverItems.map { it.data.item }
                        else -> emptyList()
                    }
        }
        updateItems(section, navFrom, flattenedItemList)
    }
}

/** [count] more items of the section [sectionId] were seen. */
class SectionItemsViewedEvent(val sectionId: String, val count: Int)

/**
 * Payload type of eventBus: a section id paired with a duration.
 */
class PageEvent(val sectionId: String, val duration: Long)

/*
 * On each flip landing it updates the section's ad pacing. It finds the ad on the landed page and
 * logs ads flipped past as skipped. Under the ad manager's lock it updates page counters and
 * decides whether to request the next ad. It then either starts that request or logs the page ad's
 * impression. Every idle landing then places the full-page ad, refreshes the page limit and, at
 * most once per paginator, submits an end-of-feed usage event.
 */
package unnamed

import android.util.Log
import android.view.View

import flipboard.activities.TvVideoActivity
import flipboard.flip.FlipView
import flipboard.gui.section.Group
import flipboard.gui.section.SectionView
import flipboard.gui.section.SectionPaginator
import flipboard.model.Ad
import flipboard.service.PaginatorAdManager
import flipboard.service.FlipboardManager
import flipboard.toolbox.usage.UsageEvent

/**
 * Kind 0 handles flip state changes of a section; any other kind toggles the
 * control group of a TV video activity.
 */
class FlipEventHandler(
    @JvmField val target: Any?,
    @JvmField val kind: Int
) : (Any?) -> Any? {

    override fun invoke(arg: Any?): Any? {
        val target = this.target
        when (kind) {
            0 -> {
                val controller = target as SectionView
                val newState = arg as FlipView.FlipState
                // Only the IDLE state does work. Any other flip state returns Unit with no effect.
                if (newState == FlipView.FlipState.IDLE) {
                    val flipView = controller.flipView
                    val paginator = controller.paginator
                    val currentPageIndex = flipView.currentPageIndex

                    val pageLog = PaginatorLog.logger
                    if (pageLog.isEnabled) {
                        // The main logger uses Logger.TAG alone. Any other logger uses TAG, then
                        // ": ", then its name.
                        Log.d(if (pageLog === Logger.main) Logger.TAG else Strings.concat(Logger.TAG, ": ", pageLog.name),
                            "Landed on page $currentPageIndex")
                    }

                    // getOrNull keeps an index past the end of groups from throwing. With no
                    // group, the ad bookkeeping is skipped, but the full-page ad, page limit and
                    // end-of-feed steps below still run.
                    val group = paginator.groups.getOrNull(currentPageIndex)
                    if (group != null) {
                        // The page's ad is looked up in order: the group's own ad, then the first
                        // item carrying a flintAd, then the franchise item's flintAd. Null means
                        // the page holds no ad.
                        val ad: Ad? = group.ad?.ad ?: group.items.firstOrNull { it.flintAd != null }?.flintAd ?: group.franchiseMeta?.item?.flintAd

                        val adLog = PaginatorLog.logger
                        if (adLog.isEnabled) {
                            Log.d(if (adLog === Logger.main) Logger.TAG else Strings.concat(Logger.TAG, ": ", adLog.name),
                                "Ad here: " + ad?.ad_id)
                        }
                        val adManager = paginator.adManager
                        val activity = paginator.activity
                        val groups = paginator.groups
                        // The same placer is passed to every placeAdIfReached call made during
                        // this landing.
                        val nativeAdPlacer = AdPlacementHandler(paginator, currentPageIndex)

                        if (adManager.active) {
                            // Ads placed between the previous and the current page were flipped past.
                            val lastPageIndex = adManager.lastPageIndex
                            // placementIndex is asserted non-null while the manager is active.
                            // Keys are compared with doubled page indices, both bounds exclusive.
                            // For example, flipping from page 3 to page 6 selects keys 7 through
                            // 11, and flipping back from 6 to 3 selects the same range.
                            val byIndex = adManager.placementIndex!!.placements
                            val passed = if (currentPageIndex > lastPageIndex) {
                                byIndex.subMap(lastPageIndex * 2, false, currentPageIndex * 2, false)
                            } else {
                                byIndex.subMap(currentPageIndex * 2, false, lastPageIndex * 2, false)
                            }
                            for (placement in passed.values) {
                                // Each ad flipped past is placed if reached, logged as SKIPPED
                                // with its tracking URLs, and advances requestOffset by one.
                                adManager.placeAdIfReached(placement.ad, currentPageIndex, nativeAdPlacer)
                                val impressionValue = placement.ad.getImpressionValue()
                                val skipped = PaginatorAdManager.AdEventType.SKIPPED
                                val page = placement.ad
                                PaginatorAdManager.logAdImpression(impressionValue, skipped, page.impression_tracking_urls, page, null)
                                adManager.requestOffset++
                            }

                            // An ad on the landed page also advances requestOffset, which feeds
                            // the pacing lookup below.
                            ad?.run {
                                adManager.placeAdIfReached(this, currentPageIndex, nativeAdPlacer)
                                adManager.requestOffset++
                            }

                            val numRemainingPages = PaginatorAdManager.getAdPacing2(adManager.sectionId, adManager.requestOffset, false)
                            // The override is stored as a string. A value of -1 or lower means no
                            // override, so the configured AdPrep is used.
                            val adPrepOverride = PreferenceStore.preferences().getString("pref_key_ad_prep_override_flipping", "-1")
                            val parsedOverride = adPrepOverride?.toInt() ?: -1
                            val adPrep = if (parsedOverride <= -1) ConfigLoader.getConfig().AdPrep else parsedOverride
                            // An AdPrep of -1 means no minimum page count. Otherwise the minimum
                            // starts as numRemainingPages minus adPrep, passed to clampInt; for
                            // example, 5 remaining pages and AdPrep 2 give 3.
                            val minPagesShownToFetchAd = if (adPrep == -1) 0 else CommonUtils.clampInt(numRemainingPages - adPrep, numRemainingPages)

                            // -1 means no badge count was decided inside the lock. It is later
                            // replaced by pagesSinceLastAd.
                            var foundBadgePagesShown = -1
                            var needToPlaceNewAds = false
                            // The counters and flags below are read and written together, so the
                            // block holds the manager's monitor. Other code synchronized on
                            // adManager cannot interleave with these updates.
                            synchronized(adManager) {
                                adManager.run {
                                    // Recorded first, so the next landing measures the range
                                    // flipped past from this page.
                                    this.lastPageIndex = currentPageIndex
                                    val fetchAd: Boolean
                                    if (ad != null) {
                                        // Landing on the pending ad marks it as seen.
                                        if (ad === pendingAd) {
                                            pendingAd = null
                                            PaginatorAdManager.log.info("landed on ad, making it no longer unseen: %s", ad)
                                        }

                                        // True when an ad has been placed and either no page has
                                        // been counted yet or the last counted page lies before
                                        // that ad's page.
                                        val lastAdToFetch = lastPlacedAd != null &&
                                            (lastPageShown == -1 || lastPageShown < lastPlacedAd!!.page)

                                        // A fetch is only considered when no ad is queued, in
                                        // flight or pending and no fetch is already waiting. In
                                        // that case the page counter restarts at this ad's page.
                                        if (nextAd == null
                                            && inFlightRequest == null
                                            && lastAdToFetch
                                            && pendingAd == null
                                            && !pendingFetchAd) {
                                            PaginatorAdManager.log.debug("landed last ad at index %s, minPagesShownToFetchAd %s", currentPageIndex, minPagesShownToFetchAd)
                                            // With a minimum of zero the fetch happens now.
                                            // Otherwise pendingFetchAd defers it until enough
                                            // pages have been counted.
                                            if (minPagesShownToFetchAd == 0) {
                                                fetchAd = true
                                            } else {
                                                pendingFetchAd = true
                                                fetchAd = false
                                            }
                                            pagesSinceLastAd = 0
                                            lastPageShown = currentPageIndex
                                        } else {
                                            fetchAd = false
                                        }
                                        foundBadgePagesShown = -1
                                    } else {
                                        // Only forward flips onto a page not yet counted raise
                                        // pagesSinceLastAd. With lastPageShown at 4, landing on 5
                                        // counts a page, while landing on 3 or 4 does not.
                                        if (lastPageShown < 0 || currentPageIndex > lastPageShown) {
                                            pagesSinceLastAd++
                                            lastPageShown = currentPageIndex
                                        }

                                        if (nextAd == null && inFlightRequest == null && pendingAd == null) {
                                            // Before any ad has been placed, the first flip
                                            // requests one unless the config disables it.
                                            if (lastPlacedAd == null && !ConfigLoader.getConfig().DisableRenderRateFlipBeforeFirstAd) {
                                                PaginatorAdManager.log.debug("landed on first flip")
                                                fetchAd = true
                                                foundBadgePagesShown = -1
                                            } else if (!pendingFetchAd) {
                                                // Landing on or past the last placed ad's page
                                                // restarts counting at 1. A minimum of 0 or 1
                                                // fetches now, and a larger minimum waits as
                                                // pendingFetchAd. The badge count is fixed at 0 in
                                                // both branches.
                                                if (lastPlacedAd != null && currentPageIndex >= lastPlacedAd!!.page) {
                                                    PaginatorAdManager.log.debug("resetting page counting because we skipped past last ad, page index %s, minPagesShownToFetchAd=%s", currentPageIndex, minPagesShownToFetchAd)
                                                    pagesSinceLastAd = 1
                                                    lastPageShown = currentPageIndex
                                                    if (minPagesShownToFetchAd <= 1) {
                                                        foundBadgePagesShown = 0
                                                        fetchAd = true
                                                    } else {
                                                        pendingFetchAd = true
                                                        fetchAd = false
                                                        foundBadgePagesShown = 0
                                                    }
                                                } else {
                                                    // Before the last placed ad's page with no fetch
                                                    // pending, nothing is requested.
                                                    fetchAd = false
                                                    foundBadgePagesShown = -1
                                                }
                                            } else {
                                                // With a fetch already pending, it fires once
                                                // pagesSinceLastAd reaches the minimum. For example,
                                                // a minimum of 3 fires on the third counted page.
                                                fetchAd = pagesSinceLastAd >= minPagesShownToFetchAd
                                                foundBadgePagesShown = -1
                                            }
                                        } else {
                                            // An ad already queued, in flight or unseen blocks any
                                            // new fetch.
                                            fetchAd = false
                                            foundBadgePagesShown = -1
                                        }
                                    }
                                    // A fetch decided above is still dropped while adPaused is
                                    // set.
                                    needToPlaceNewAds = fetchAd && !adPaused &&
                                        !((if (groups != null && !groups.isEmpty()) getAdInsertionRange(groups.size) else null) != null && groups == null)
                                }
                            }

                            PaginatorAdManager.log.debug("landed on page index=%s landedOnAd=%s, fetchNextAd=%s, pendingFetchAd=%s, pagesShownSinceLastAd=%s lastPageIndexShown=%s, groupedItems %s, unseenNativeAd=%s nextAdToPlace=%s",
                                currentPageIndex, ad != null, needToPlaceNewAds, adManager.pendingFetchAd, adManager.pagesSinceLastAd,
                                adManager.lastPageShown, groups?.size ?: 0,
                                if (adManager.pendingAd != null) "true" else "false", adManager.nextAd?.ad)
                            val sessionTrackingValue = PaginatorAdManager.AdEventType.IMPRESSION

                            // Rich ads (VAST, MRAID, DFP custom templates) track their impressions elsewhere.
                            val missingNative =
                                !(ad != null && ad.item != null
                                    && (ad.item.vast != null || ad.item.isMraidAd()
                                    || ad.item.isMraidAdx() || ad.item.dfpNativeCustomTemplateAd != null))

                            if (needToPlaceNewAds) {
                                // The pending flag is cleared because this request satisfies it.
                                adManager.pendingFetchAd = false
                                // Unless a branch above fixed the badge count at 0, the request
                                // carries the current pagesSinceLastAd.
                                if (foundBadgePagesShown < 0) {
                                    foundBadgePagesShown = adManager.pagesSinceLastAd
                                }

                                // When the landed page holds an ad whose impression is tracked
                                // here, that ad goes with the request and is flagged as logged.
                                // Otherwise the request carries no ad.
                                if (ad != null && missingNative) {
                                    adManager.prepareAdRequest(false, currentPageIndex, ad, foundBadgePagesShown, sessionTrackingValue, groups)
                                    ad.impressionLogged = true
                                } else {
                                    adManager.prepareAdRequest(false, currentPageIndex, null, foundBadgePagesShown, sessionTrackingValue, groups)
                                }

                                // When this preference is on, an AdFetchToast built from adPrep
                                // and numRemainingPages is posted to the main thread.
                                if (PreferenceStore.preferences().getBoolean("pref_key_enable_ad_fetch_toast", false)) {
                                    FlipboardManager.instance.postOnMainThread(AdFetchToast(adManager, activity, adPrep, numRemainingPages))
                                }

                            } else if (ad != null && missingNative) {
                                // Without a fetch, the impression of such an ad is logged
                                // directly.
                                PaginatorAdManager.logAdImpression(ad.getImpressionValue(), sessionTrackingValue, ad.impression_tracking_urls, ad, null)

                            }
                        }
                    }
                    // These steps run on every idle landing, whether or not a group was found or
                    // the ad manager is active.
                    paginator.placeFullPageAd()
                    SectionPaginator.refreshPageLimit(paginator)
                    // End of feed is only considered on the last group when no ungrouped items
                    // remain. endOfFeedLogged keeps it to once per paginator.
                    if (!paginator.endOfFeedLogged && currentPageIndex == paginator.groups.size - 1 && paginator.ungroupedItems.isEmpty()){

                        val s = paginator.section
                        // The event is only sent when the section has reached its end or needs a
                        // refresh.
                        if (s.endOfFeed || s.refreshRequired){
                            val event = UsageEvents.createSectionEvent(UsageEvent.EventCategory.general, UsageEvent.EventAction.end_of_feed, s)

                            event.set(UsageEvent.CommonEventData.page_num, paginator.groups.size)

                            // Board feeds with a root topic report that topic as the section id.
                            if (paginator.section.tocSection.feedType == "board" && paginator.section.meta.rootTopic != null) {
                                event.set(UsageEvent.CommonEventData.section_id, paginator.section.meta.rootTopic)
                            }

                            // The method is tap_to_reload when a refresh is required and
                            // never_load_more otherwise. number_items counts the user's
                            // non-magazine sections.
                            event.set(UsageEvent.CommonEventData.method, if (paginator.section.refreshRequired) "tap_to_reload" else "never_load_more")
                            event.set(UsageEvent.CommonEventData.number_items, FlipboardManager.instance.currentUser.sections.count { !it.isMagazine() })
                            event.set(UsageEvent.CommonEventData.tap_count, controller.usageTracker.values.itemTappedCount)
                            event.submit()
                            // Set after submit, so this event is sent at most once.
                            paginator.endOfFeedLogged = true

                        }

                    }
                }
                return Unit
            }
            else -> {
                val activity = target as TvVideoActivity
                val visible = arg as Boolean
                // false hides the group with GONE, so it takes no layout space; true shows it.
                activity.backTitleGroup.visibility = if (!visible) View.GONE else View.VISIBLE
                return Unit
            }
        }
    }
}

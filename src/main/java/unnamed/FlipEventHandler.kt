package unnamed

import android.util.Log
import android.view.View

import flipboard.activities.TvVideoActivity
import flipboard.flip.FlipView
import flipboard.gui.section.Group
import flipboard.gui.section.SectionView
import flipboard.gui.section.SectionPaginator
import flipboard.model.Ad
import flipboard.service.AdManager2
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
                // All paging and ad bookkeeping runs only once a flip settles, not during drag or
                // animation.
                if (newState == FlipView.FlipState.IDLE) {
                    val flipView = controller.flipView
                    val paginator = controller.paginator
                    val currentPageIndex = flipView.currentPageIndex

                    val pageLog = SectionPaginatorLog.log
                    if (pageLog.isEnabled) {
                        Log.d(if (pageLog === Logger.main) Logger.TAG else Strings.concat(Logger.TAG, ": ", pageLog.name),
                            "Landed on page $currentPageIndex")
                    }

                    val group = CollectionUtil.getOrNull(currentPageIndex, paginator.groups) as Group?
                    if (group != null) {
                        // The page's ad comes from the group's ad first, then the first item
                        // carrying a flint ad, then the franchise item.
                        val ad: Ad? = group.ad?.ad ?: group.items.firstOrNull { it.flintAd != null }?.flintAd ?: group.franchiseMeta?.item?.flintAd

                        val adLog = SectionPaginatorLog.log
                        if (adLog.isEnabled) {
                            Log.d(if (adLog === Logger.main) Logger.TAG else Strings.concat(Logger.TAG, ": ", adLog.name),
                                "Ad here: " + ad?.ad_id)
                        }
                        val adManager = paginator.adManager
                        val activity = paginator.activity
                        val groups = paginator.groups
                        val nativeAdPlacer = AdPlacementHandler(paginator, currentPageIndex)

                        if (adManager.enabled) {
                            // Ads placed between the previous and the current page were flipped past.
                            val lastPageIndex = adManager.lastPageIndex
                            val byIndex = adManager.placedAds.byIndex
                            // Keys are page index times two, and both ends are exclusive, so ads
                            // strictly between the last and current page count as passed in either
                            // flip direction; e.g. last 2, current 5 covers keys 5 to 9.
                            val passed = if (currentPageIndex > lastPageIndex) {
                                byIndex.subMap(lastPageIndex * 2, false, currentPageIndex * 2, false)
                            } else {
                                byIndex.subMap(currentPageIndex * 2, false, lastPageIndex * 2, false)
                            }
                            for (placement in passed.values) {
                                adManager.recordFlippedAd(placement.ad, currentPageIndex, nativeAdPlacer)
                                // Each passed ad is reported as skipped and counted as flipped.
                                val impressionValue = placement.ad.getImpressionValue()
                                val skipped = AdManager2.AdEventType.SKIPPED
                                val page = placement.ad
                                AdManager2.submitImpression(impressionValue, skipped, page.impression_tracking_urls, page, null)
                                adManager.flippedAdCount++
                            }

                            // Landing directly on an ad counts it as flipped too, before remaining
                            // pages are computed.
                            ad?.run {
                                adManager.recordFlippedAd(this, currentPageIndex, nativeAdPlacer)
                                adManager.flippedAdCount++
                            }

                            val numRemainingPages = AdManager2.remainingPages(adManager.placementConfig, adManager.flippedAdCount, false)
                            val adPrepOverride = Prefs.get().getString("pref_key_ad_prep_override_flipping", "-1")
                            // A non-numeric override string throws here; -1 or less means use the
                            // app config value.
                            val parsedOverride = adPrepOverride?.toInt() ?: -1
                            val adPrep = if (parsedOverride <= -1) AppConfig.current().adPrep else parsedOverride
                            // adPrep of -1 disables the lead and fetching may start immediately;
                            // otherwise fetch begins adPrep pages before the remaining-page count.
                            val minPagesShownToFetchAd = if (adPrep == -1) 0 else CommonUtils.bound(numRemainingPages - adPrep, numRemainingPages)

                            var foundBadgePagesShown = -1
                            var needToPlaceNewAds = false
                            // Page and fetch state is read and written under the manager lock so
                            // concurrent fetch completions see a consistent set.
                            synchronized(adManager) {
                                adManager.run {
                                    lastPageIndex = currentPageIndex
                                    val fetchAd: Boolean
                                    if (ad != null) {
                                        if (ad === unseenNativeAd) {
                                            unseenNativeAd = null
                                            AdManager2.log.info("landed on ad, making it no longer unseen: %s", ad)
                                        }

                                        // The landed ad only triggers a fetch when it is the last
                                        // placed one and no later page has been shown past it.
                                        val lastAdToFetch = lastPlacedAd != null &&
                                            (lastPageIndexShown == -1 || lastPageIndexShown >= lastPlacedAd.getPage())

                                        if (nextAdToPlace == null
                                            && adRequest == null
                                            && lastAdToFetch
                                            && unseenNativeAd == null
                                            && !pendingFetchAd) {
                                            AdManager2.log.debug("landed last ad at index %s, minPagesShownToFetchAd %s", currentPageIndex, minPagesShownToFetchAd)
                                            if (minPagesShownToFetchAd == 0) {
                                                fetchAd = true
                                            } else {
                                                // When more pages must be shown first, the fetch is
                                                // deferred through pendingFetchAd instead of
                                                // dropped.
                                                pendingFetchAd = true
                                                fetchAd = false
                                            }
                                            pagesShownSinceLastAd = 0
                                            lastPageIndexShown = currentPageIndex
                                        } else {
                                            fetchAd = false
                                        }
                                        foundBadgePagesShown = -1
                                    } else {
                                        // Pages are counted only when moving forward past the
                                        // furthest page shown, so flipping back never inflates the
                                        // count.
                                        if (lastPageIndexShown < 0 || currentPageIndex > lastPageIndexShown) {
                                            pagesShownSinceLastAd++
                                            lastPageIndexShown = currentPageIndex
                                        }

                                        if (nextAdToPlace == null && adRequest == null && unseenNativeAd == null) {
                                            // Before any ad has been placed, the first flip
                                            // fetches unless config disables it.
                                            if (lastPlacedAd == null && !AppConfig.current().disableRenderRateFlipBeforeFirstAd) {
                                                AdManager2.log.debug("landed on first flip")
                                                fetchAd = true
                                                foundBadgePagesShown = -1
                                            } else if (!pendingFetchAd) {
                                                // Moving past the last placed ad restarts counting
                                                // at one page so the next ad follows the same
                                                // spacing.
                                                if (lastPlacedAd != null && currentPageIndex >= lastPlacedAd.getPage()) {
                                                    AdManager2.log.debug("resetting page counting because we skipped past last ad, page index %s, minPagesShownToFetchAd=%s", currentPageIndex, minPagesShownToFetchAd)
                                                    pagesShownSinceLastAd = 1
                                                    lastPageIndexShown = currentPageIndex
                                                    if (minPagesShownToFetchAd <= 1) {
                                                        foundBadgePagesShown = 0
                                                        fetchAd = true
                                                    } else {
                                                        pendingFetchAd = true
                                                        fetchAd = false
                                                        foundBadgePagesShown = 0
                                                    }
                                                } else {
                                                    fetchAd = false
                                                    foundBadgePagesShown = -1
                                                }
                                            } else {
                                                // A deferred fetch fires once enough pages have been
                                                // shown since the last ad.
                                                fetchAd = pagesShownSinceLastAd >= minPagesShownToFetchAd
                                                foundBadgePagesShown = -1
                                            }
                                        } else {
                                            fetchAd = false
                                            foundBadgePagesShown = -1
                                        }
                                    }
                                    // No fetch while paused, even if the counters say one is due.
                                    needToPlaceNewAds = fetchAd && !paused &&
                                        !((if (groups != null && !groups.isEmpty()) findAdSlot(groups.size) else null) != null && groups == null)
                                }
                            }

                            AdManager2.log.debug("landed on page index=%s landedOnAd=%s, fetchNextAd=%s, pendingFetchAd=%s, pagesShownSinceLastAd=%s lastPageIndexShown=%s, groupedItems %s, unseenNativeAd=%s nextAdToPlace=%s",
                                currentPageIndex, ad != null, needToPlaceNewAds, adManager.pendingFetchAd, adManager.pagesShownSinceLastAd,
                                adManager.lastPageIndexShown, groups?.size ?: 0,
                                if (adManager.unseenNativeAd != null) "true" else "false", adManager.nextAdToPlace?.ad)
                            val sessionTrackingValue = AdManager2.AdEventType.IMPRESSION

                            // Rich ads (VAST, MRAID, DFP custom templates) track their impressions elsewhere.
                            val missingNative =
                                !(ad != null && ad.item != null
                                    && (ad.item.vast != null || ad.item.isMraidAd()
                                    || ad.item.isMraidAdx() || ad.item.dfpNativeCustomTemplateAd != null))

                            // Clears the deferred flag before fetching so the same landing does
                            // not fetch twice.
                            if (needToPlaceNewAds) {
                                adManager.pendingFetchAd = false
                                // A negative badge count means use the running page count.
                                if (foundBadgePagesShown < 0) {
                                    foundBadgePagesShown = adManager.pagesShownSinceLastAd
                                }

                                if (ad != null && missingNative) {
                                    adManager.fetchAd(false, currentPageIndex, ad, foundBadgePagesShown, sessionTrackingValue, groups)
                                    // Impression is recorded with the fetch so the following else
                                    // branch does not submit it a second time.
                                    AdManager2.markImpressionSubmitted(ad, sessionTrackingValue)
                                } else {
                                    adManager.fetchAd(false, currentPageIndex, null, foundBadgePagesShown, sessionTrackingValue, groups)
                                }

                                if (Prefs.get().getBoolean("pref_key_enable_ad_fetch_toast", false)) {
                                    FlipboardManager.instance.postOnMainThread(AdFetchToast(adManager, activity, adPrep, numRemainingPages))
                                }

                            } else if (ad != null && missingNative) {
                                // Without a fetch, an ad landed on still gets its impression
                                // submitted.
                                AdManager2.submitImpression(ad.getImpressionValue(), sessionTrackingValue, ad.impression_tracking_urls, ad, null)

                            }
                        }
                    }
                    paginator.notifyPageSelected()
                    SectionPaginator.updateAfterFlip(paginator)
                    // End of feed is logged at most once, only on the last page with nothing
                    // pending, and only for sections that stop loading.
                    if (!paginator.endOfFeedLogged && currentPageIndex == paginator.groups.size - 1 && paginator.pendingItems.isEmpty()){

                        val s = paginator.section
                        if (s.neverLoadMore || s.tapToReload){
                            val event = UsageEvents.create(UsageEvent.EventCategory.general, UsageEvent.EventAction.end_of_feed, s)

                            event.set(UsageEvent.CommonEventData.page_num, paginator.groups.size)

                            // For board feeds the root topic replaces the section id.
                            if (paginator.section.tocSection.feedType == "board" && paginator.section.meta.rootTopic != null) {
                                event.set(UsageEvent.CommonEventData.section_id, paginator.section.meta.rootTopic)
                            }

                            event.set(UsageEvent.CommonEventData.method, if (paginator.section.tapToReload) "tap_to_reload" else "never_load_more")
                            event.set(UsageEvent.CommonEventData.number_items, FlipboardManager.instance.currentUser.sections.count { !it.isMagazine() })
                            event.set(UsageEvent.CommonEventData.tap_count, paginator.section.tapEvents.size)
                            event.submit()
                            paginator.endOfFeedLogged = true

                        }

                    }
                }
                return Unit
            }
            else -> {
                val activity = target as TvVideoActivity
                // True shows the back-title group, false removes it from layout entirely.
                val visible = arg as Boolean
                (activity.backTitleGroupDelegate.getValue(activity, TvVideoActivity.delegatedProperties[5])
                    as androidx.constraintlayout.widget.Group).visibility = if (!visible) View.GONE else View.VISIBLE
                return Unit
            }
        }
    }
}

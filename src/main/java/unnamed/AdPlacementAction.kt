/*
 * Wraps a one-argument callback bound to a SectionFeedPage that tries to insert a placed ad into
 * that page's feed adapter. invoke captures the first visible position and the page's last visible
 * position, then asks the adapter for an insertion index. If there is none, the ad is dropped, and
 * brand-safety ads also run the not-placed callback. Otherwise it computes the ad's drift and
 * inserts optional divider, ad and companion rows, notifying the adapter for each. It then removes
 * cached web-view ads keyed before the first visible item.
 */
package unnamed

import flipboard.service.PaginatorAdManager
import java.util.TreeMap
import kotlin.jvm.internal.FunctionReferenceImpl

class AdPlacementAction(arity: Int, boundReceiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) :
    FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags),
    Function1<Any?, Any?> {

    override fun invoke(p1_placedAd: Any?): Any? {
        // The argument must be a PlacedAd and the bound receiver a SectionFeedPage; anything else
        // throws ClassCastException.
        val placedAd = p1_placedAd as PaginatorAdManager.PlacedAd
        val feedPage = receiver as SectionFeedPage
        val adapter = feedPage.adapter
        // Read before any row is inserted, so later insertions do not shift this bound for the
        // web-view cleanup below.
        val itemLimit = adapter.layoutManager.findFirstVisibleItemPosition()
        val lastVisiblePosition = feedPage.lastVisiblePosition
        val floatingViewCoordinator = feedPage.pageWrapper.floatingViewCoordinator
        // Built up front but invoked only on the brand-safety path when no insertion index exists.
        val onAdNotPlaced = SectionAction(1, feedPage, placedAd)

        fun doPlaceAd() {
            val ad = placedAd.ad
            val adItem = ad.item
            val items = adapter.items
            val lastPlacedAdIndex = adapter.feedState.getLastAdIndex()
            PackageFeedAdapter.LOG.d {
                "[${adapter.section.logName()}] trying to place ad " +
                    "(lastPlacedAdIndex = $lastPlacedAdIndex, lastShownItemIndex = $lastVisiblePosition," +
                    " minItemsBeforeShown = ${ad.min_items_before_shown}, size = ${items.size})"
            }

            // Example: with last ad index 10, 5 required items and 14 items, 15 > 14, so nothing
            // is placed; with no earlier ad, a negative index lowers the bar.
            if (lastPlacedAdIndex + ad.min_items_before_shown > items.size) return PackageFeedAdapter.LOG.d {
                "[${adapter.section.logName()}] not enough items in feed to place ad"
            }

            var nextInsertIndex = adapter.findAdInsertionIndex(lastVisiblePosition, ad)

            if (nextInsertIndex == -1) {
                // A missing index returns silently unless brand safety is enabled and the ad
                // carries brandsafety data.
                if (!AdHelper.isBrandSafetyEnabled(false) || ad.brandsafety == null)
                    return
                else PackageFeedAdapter.LOG.d {
                    "Brand Safety ad can't not be placed, as next insert index ${lastVisiblePosition + 1} " +
                        "has past the ad insertion range"
                }
                onAdNotPlaced.invoke()
                return
            }

            // if an insert index is found, update ad placement state, then insert the ad row
            val prevItem = items[nextInsertIndex - 1]
            // getOrNull yields null when the ad goes at the end, which suppresses the trailing
            // divider.
            val followingItem = items.getOrNull(nextInsertIndex) // the item to split with inserted ad

            // A negative index means no earlier ad, so counting starts at the feed's first row.
            val lastAdIndex = lastPlacedAdIndex.takeIf { it >= 0 } ?: 0
            val nonAdItems = items.subList(lastAdIndex, nextInsertIndex)
            // Rows may count as several items; example: rows counting 2, 1 and 4 give 7, minus 5
            // required, so drift is 2.
            val adDrift = nonAdItems.fold(0) { acc, item -> acc + FeedRowSizes.itemCount(item) } - ad.min_items_before_shown

            val adRow = adapter.createAdRow(placedAd)
            adRow.adHolder.ad.adDrift = adDrift
            adRow.drift = adDrift

            adapter.feedState.loadCount++
            adapter.feedState.pendingAd = null

            // add spacing between previous item and inserted ad if needed.
            if (prevItem.isStandalone && adRow.isStandalone) {
                // The divider takes the computed position, so the ad row moves one slot later.
                items.add(nextInsertIndex, PackageDividerRow())
                adapter.notifyItemInserted(nextInsertIndex)
                nextInsertIndex++
            }
            items.add(nextInsertIndex, adRow)
            adapter.notifyItemInserted(nextInsertIndex)
            var lastRow = adRow
            PackageFeedAdapter.LOG.d {
                "[${adapter.section.logName()}] + $nextInsertIndex (${adRow.javaClass.simpleName} - ad type: ${ad.ad_type}" +
                    " / ${ad.sub_type} | item type: ${adItem?.type} | content item type: ${adItem?.refersTo?.type})"
            }

            // Position right after the ad row, where the companion row and trailing divider go in
            // order.
            var stagedInsertIndex = nextInsertIndex + 1

            // Optional Companion Ad
            ad.dfp_companion_ad?.run {
                this.ad.let { companionAd ->
                    val companionAdRow = adapter.createAdRow(this)
                    // Tracked so the trailing divider check uses the companion row when one
                    // exists.
                    lastRow = companionAdRow
                    items.add(stagedInsertIndex, companionAdRow)
                    PackageFeedAdapter.LOG.d {
                        "[${adapter.section.logName()}] + $stagedInsertIndex (${companionAdRow.javaClass.simpleName} - " +
                            "ad type: ${companionAd.ad_type} / ${companionAd.sub_type} | item type: ${companionAd.item?.type}" +
                            " | content item type: ${companionAd.item?.refersTo?.type})"
                    }
                    // Notifies the current position, then advances past the companion row.
                    adapter.notifyItemInserted(stagedInsertIndex++)
                }
            }

            // add spacing between the last inserted ad row and next item if needed.
            if (lastRow.isStandalone && followingItem != null && followingItem.isStandalone) {
                items.add(stagedInsertIndex, PackageDividerRow())
                adapter.notifyItemInserted(stagedInsertIndex)
            }

            // destroy and remove the placed ads with a webview that come before the item limit
            val updatedLastAdIndex = adapter.feedState.getLastAdIndex()
            // Read again after insertion; a negative value skips the cleanup.
            if (updatedLastAdIndex >= 0) {
                // The cache must be a TreeMap; headMap with false keeps keys strictly below the
                // smaller bound, for example keys under 12 when the first visible item is 12 and
                // the last ad index is 30.
                val placedAdsWithWebView = (adapter.feedState.cacheSupplier.invoke() as TreeMap<Int, PaginatorAdManager.PlacedAd>).headMap(
                    (itemLimit.coerceAtMost(updatedLastAdIndex)), false
                ).filter {
                    // An ad without an item counts as having no web view.
                    it.value.ad.item?.isAdWithWebView() ?: false
                }.takeIf { it.isNotEmpty() }?.keys ?: emptySet()

                if (placedAdsWithWebView.isNotEmpty()) {
                    placedAdsWithWebView.map {
                        items[it]
                    }.forEach { item ->
                        if(item is ArticleItemModel) {
                            val placedAd = item.adHolder
                            floatingViewCoordinator.removeFloater(placedAd.ad.position)
                            destroyAds(placedAd)
                        }
                    }

                    adapter.removeItems(placedAdsWithWebView)
                }
            }
        }
        doPlaceAd()

        // Unit satisfies the Function1<Any?, Any?> contract.
        return Unit
    }
}

/*
 * Paces ads between the pages of one section's paginator. An ad that is ready waits in nextAd, and
 * nextAdToPlace hands it out once enough pages have passed and its page is reached. A request goes
 * from prepareAdRequest to requestFlintAd or requestDfpAd, and its AdQueryObserver is kept in
 * inFlightRequest until the stream terminates; only one may run at a time. Brand safety targeting
 * and neighboring URLs come from the grouped pages inside the insertion range, which lastAdPage,
 * lastPageShown and the section's pacing set. The methods that change request and placement state
 * lock on this instance, and the companion logs impressions, clicks, metrics and analytics events
 * and opens ad destinations.
 */
package flipboard.service

import io.reactivex.rxjava3.core.Observable
import com.google.android.material.snackbar.Snackbar
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Point
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Pair
import android.view.View
import com.google.android.gms.ads.nativead.NativeCustomFormatAd
import flipboard.activities.FlipboardActivity
import flipboard.core.R
import flipboard.gui.ActionBarBase
import flipboard.gui.section.Group
import flipboard.gui.section.SectionFragmentBuilder
import flipboard.gui.section.SectionPaginator
import flipboard.model.Ad
import flipboard.model.BrandSafetyKeys
import flipboard.model.FeedItem
import flipboard.model.FlintObject
import flipboard.toolbox.usage.UsageEvent
import java.util.ArrayList
import java.util.Collections
import java.util.HashSet
import java.util.TreeMap
import java.util.stream.Collectors
import kotlin.math.max
import kotlin.math.min
import unnamed.BlocklistUtils
import unnamed.AdPlacementConfig
import unnamed.AdHelper
import unnamed.AdPlacementHandler
import unnamed.ApiClient
import unnamed.BrandSafetyTargetingKeys
import unnamed.CrashReporter
import io.reactivex.rxjava3.functions.Action
import unnamed.ConfigLoader
import unnamed.ConfirmDialogFragment
import unnamed.ContextMapper
import unnamed.DfpAdHelper
import unnamed.DisplayConfig
import unnamed.ImpressionUsageReporter
import unnamed.IntentFactory
import unnamed.FloaterView
import unnamed.RxEventBus
import unnamed.Logger
import unnamed.LoggingObserver
import unnamed.RequestFunction
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import unnamed.PreferenceStore
import unnamed.StringFormatter
import unnamed.subscribeQuietly
import unnamed.UsageEvents
import unnamed.DialogListener
import androidx.fragment.app.DialogFragment

class PaginatorAdManager(
    @JvmField val sectionId: String,
    @JvmField val adContext: AdPlacementConfig,
    @JvmField val paginator: SectionPaginator,
    @JvmField val onAdReady: (PlacedAd) -> Unit,
    @JvmField val onFullPageAdReady: () -> Unit
) {
    @JvmField
    var brandSafetyOk: Boolean? = false
    /**
     * While false, nextAdToPlace, isNextAdReady and discardUnplacedAd all return without doing
     * anything.
     */
    @JvmField
    var active = false

    /**
     * Ad that is ready to be placed
     */
    @Volatile
    @JvmField
    var nextAd: PlacedAd? = null

    /**
     * Number of pages since the last ad was on-screen
     */
    @Volatile
    @JvmField
    var pagesSinceLastAd = 0

    /**
     * The latest page index that was shown
     */
    @Volatile
    @JvmField
    var lastPageShown: Int = 0

    /**
     * The page index the reader last landed on
     */
    @JvmField
    var lastPageIndex = 0

    /**
     * An ad fetch is due once enough pages have been shown since the last ad
     */
    @JvmField
    var pendingFetchAd = false

    /**
     * The last placed ad.
     */
    @Volatile
    @JvmField
    var lastPlacedAd: Ad? = null

    /**
     * Page index of the latest ad placed in the feed
     */
    @Volatile
    @JvmField
    var lastAdPage = 0

    /**
     * The ad request (either Flint or DFP) that is in progress, if any.
     */
    @Volatile
    @JvmField
    var inFlightRequest: AdQueryObserver? = null

    @Volatile
    @JvmField
    var adInsertionOffset = 0

    /**
     * nextAdToPlace stores each ad it places directly here, under the key 2p-1 or 2p for page p.
     */
    @JvmField
    var placementIndex: PlacementIndex? = null

    // offset passed along with ad requests and used for ad pacing
    @JvmField
    var requestOffset = 0
    /**
     * While set, requestDfpAd refuses to start; replaceWithBackupAd clears it.
     */
    @JvmField
    var pendingAd: Ad? = null

    /**
     * nextAdToPlace sets this for an ad that carries brand safety keys, and it returns null while
     * the flag is true.
     */
    @JvmField
    var adPaused: Boolean = false
    @JvmField
    var adsSuspended = false

    /**
     * An ad with the asset chosen for it, if any. Whether an asset is present decides which of a
     * page's two placement keys the ad takes.
     */
    class PlacedAd(@JvmField val ad: Ad, @JvmField var asset: Ad.Asset?) {
        @JvmField
        var overlay: ActionBarBase? = null
        @JvmField
        var viewHolder: FloaterView<out View>? = null

        @JvmField
        var backupAd: Ad? = null
        @JvmField
        var brandSafetyKeys: BrandSafetyKeys? = null

        constructor(ad: Ad) : this(ad, null)
    }

    /**
     * placements is lateinit, so it must be assigned before nextAdToPlace writes its first entry.
     */
    class PlacementIndex {
        // placed ads keyed by their position in the feed
        lateinit var placements: TreeMap<Int, PlacedAd>
    }

    /**
     * key is the value a Flint request sends to report what happened to the previous ad.
     * logAdEvent maps the same three values to analytics event names.
     */
    enum class AdEventType(@JvmField val key: String) {
        IMPRESSION("impression"),
        SKIPPED("skipped"),
        UNPLACED("unplaced")
    }

    /**
     * Both branches send a one-ad list through the DFP loader with width and height 0, no
     * neighboring URLs, no section, no tags and the next request offset. The result reaches a new
     * AdQueryObserver on the main thread. These requests are never stored in inFlightRequest, so
     * cancelRequests and the one-request check do not see them.
     */
    @SuppressLint("CheckResult")
    fun replaceWithBackupAd(placedAd: PlacedAd) {
        // Both slots are cleared before the replacement request, so the stale ad cannot be placed
        // while the backup is prepared.
        pendingAd = null
        nextAd = null
        // A backup ad from Flint takes the slot, and its impression reason marks it as a
        // brand-safety substitute.
        if (placedAd.backupAd != null) {
            log.debug("> Replacing it with the Flint backup Ad")
            placedAd.backupAd!!.impressionReason = "brand_safety_flint_ad"
            val ads = ArrayList<Ad>()
            ads.add(placedAd.backupAd!!)
            DfpAdHelper.loadDfpAdList(
                ads,
                0,
                0,
                true,
                false,
                adContext,
                Collections.emptyList(),
                null,
                this.requestOffset + 1,
                null
            )
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                    AdQueryObserver(
                        this
                    )
                )
        } else {
            log.debug("> Replacing it with a no-ad")
            val dont = ArrayList<Ad>()
            val anAd = placedAd.ad
            // Without a backup, the original ad is turned into a no-ad in place. Its pacing slot
            // is then still consumed and reported as dropped.
            anAd.ad_type = "no-ad"
            anAd.item = null
            anAd.impressionReason = "brand_safety_dropped"
            dont.add(anAd)
            DfpAdHelper.loadDfpAdList(
                dont,
                0,
                0,
                true,
                false,
                adContext,
                Collections.emptyList(),
                null,
                this.requestOffset + 1,
                null
            )
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                    AdQueryObserver(
                        this
                    )
                )
        }
    }

    /**
     * Gathers targeting from groupedItems, then chooses the DFP or Flint path. allowedAdType is
     * the earlier ad whose outcome reason describes. The request methods it calls are also
     * synchronized and re-enter the lock already held here.
     */
    @Synchronized
    fun prepareAdRequest(
        allowEarlyNextAdRequest: Boolean,
        positionIndex: Int,
        allowedAdType: Ad?,
        requestPageIndex: Int,
        reason: AdEventType?,
        groupedItems: List<Group>?
    ) {
        // With null or empty groupedItems, both this and the URL lookup return empty targeting.
        val keys = gatherBrandSafetyTags(groupedItems)
        log.debug("Brand Safety Tags " + keys.tags.toString() + " Keywords:" + keys.keywords.toString() + " Adjacent topics:" + keys.adjacentTopics.toString())
        val urls = getNeighboringUrls(groupedItems)
        log.debug(
            "[Neighboring URLs] $urls"
        )
        // A debug preference that is off by default.
        val enableDfpRequestSettings = PreferenceStore.preferences()
            .getBoolean("pref_key_enable_dfp_direct_request", false)
        val section = FlipboardManager.instance.currentUser
            .findSection(sectionId)
        // Without a section there is no ad unit, so only the preference can select DFP.
        val adUnit = if (section != null) AdHelper.getAdUnitForSection(section) else null
        val directDfpRequestEnabled = adUnit != null && AdHelper.isGamOnlyUnit(adUnit.unit_id)
        // A DFP request replaces Flint when DFP is enabled and either the debug preference or a
        // direct DFP ad unit asks for it.
        if (FlipboardManager.instance.isDfpEnabled() && (enableDfpRequestSettings || directDfpRequestEnabled)) {
            // The DFP path drops allowedAdType, reason and positionIndex, so no previous
            // impression is reported with it.
            requestDfpAd(keys, urls)
        } else {
            var id: String? = null
            var trackers: List<String>? = null
            val ad: Ad? = allowedAdType
            var adUnmetReason: AdEventType? = reason

            // An ad's impression id and trackers go along with the request only once. A reused ad
            // sends no unmet reason, so its event is never reported twice.
            if (ad != null && !ad.impressionLogged) {
                id = ad.impressionValue
                trackers = ad.impression_tracking_urls
                ad.impressionLogged = true
            } else {
                adUnmetReason = null
            }
            requestFlintAd(
                allowEarlyNextAdRequest,
                positionIndex,
                id,
                requestPageIndex,
                adUnmetReason,
                trackers,
                keys,
                urls
            )
        }
    }

    /**
     * Synchronized, so the check below and the assignment of inFlightRequest cannot interleave
     * with another request method on this instance.
     */
    @Synchronized
    fun requestDfpAd(tags: BrandSafetyTargetingKeys, neighboringUrls: List<String>?) {
        // Only one request may run at a time, and none may start while an ad is still pending. A
        // repeat call is reported as an error and makes no request.
        if (inFlightRequest == null && pendingAd == null) {
            log.info("[AD-REQUEST-START] Requesting Ad from DFP...")
            val section = FlipboardManager.instance.currentUser
                .findSection(sectionId)
            // Width and height in dp, taken from the paginator after the action bar is removed
            // from the height.
            val adPixels = getAdPositionPixels()
            val first = adPixels.first
            val second = adPixels.second
            val ads = ArrayList<Ad>()
            // A single placeholder ad of native type with the dfp_redirect sub type, holding an
            // empty dfp-redirect item for the DFP loader to fill.
            val dfpRedirectAd = Ad()
            dfpRedirectAd.ad_type = "native"
            dfpRedirectAd.sub_type = "dfp_redirect"
            val item = FeedItem()
            item.type = "dfp-redirect"
            dfpRedirectAd.item = item
            ads.add(dfpRedirectAd)
            // The loader works on the IO scheduler and delivers on the main thread, using the next
            // request offset and the given tags.
            val observable =
                DfpAdHelper.loadDfpAdList(
                    ads,
                    first,
                    second,
                    true,
                    false,
                    adContext,
                    neighboringUrls,
                    section,
                    requestOffset + 1,
                    tags
                )
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
            // inFlightRequest is assigned after subscribe and cleared on termination. A
            // synchronous completion could therefore leave it set.
            val clearRequest = Action { inFlightRequest = null }
            val dfpRequest =
                observable.doFinally(clearRequest)
            val anAdQueryObserver = AdQueryObserver(this)
            dfpRequest.subscribe(anAdQueryObserver)
            inFlightRequest = anAdQueryObserver
        } else {
            val description =
                "Tried to get an ad when there was already a request in progress or there is an unseen ads"
            val e = RuntimeException(description)
            e.printStackTrace()
            CrashReporter.report(null, e)
        }
    }

    /**
     * Does nothing when no request is running, and leaves inFlightRequest as it is.
     */
    fun cancelRequests() {
        inFlightRequest?.dispose()
    }

    /** Drops an ad that could not be placed and reports it as unplaced. */
    fun discardAd(placedAd: PlacedAd) {
        // Leaves nextAd alone and requests no new ad; it only reports unplaced, with no view.
        // logAdImpression returns at once if this ad's impression was already logged.
        val anAd = placedAd.ad
        logAdImpression(anAd.impressionValue, AdEventType.UNPLACED, anAd.impression_tracking_urls, anAd, null)
    }

    fun discardUnplacedAd() {
        // discard an unplaced ad
        if (!active) return
        var discardedAd: PlacedAd? = null
        var cancelRequest = false
        // The checks run under the lock, but the logging and the re-request happen outside it,
        // because prepareAdRequest takes the same lock.
        synchronized(this) {
            // A ready ad takes precedence: it is dropped and reported, and any request in flight
            // is left running.
            if (nextAd != null) {
                discardedAd = nextAd
                nextAd = null
            } else if (inFlightRequest != null) {
                // The request is disposed while the lock is held.
                inFlightRequest!!.dispose()
                cancelRequest = true
            }
        }

        if (discardedAd != null) {
            log.debug("logging an 'unplaced' impression for unplaced ad")
            val anAd = discardedAd!!.ad
            logAdImpression(
                anAd.impressionValue,
                AdEventType.UNPLACED,
                anAd.impression_tracking_urls,
                anAd,
                null
            )
        } else if (cancelRequest) {
            // The re-request passes position -1, no previous ad and no grouped items, so it
            // carries empty brand safety targeting and no neighboring URLs.
            log.info("discarding in progress ad")
            // After a cancelled request, an unplaced event is reported and a new ad is requested
            // straight away.
            prepareAdRequest(
                false,
                -1,
                null,
                pagesSinceLastAd,
                AdEventType.UNPLACED,
                null
            )
        } else {
            log.debug("no ad to discard")
        }
    }

    /**
     * Sends the Flint ad request. Its ads pass through a DFP loader before they reach an
     * AdQueryObserver, and the request parameters report the previous ad's outcome.
     */
    @Synchronized
    fun requestFlintAd(
        allowEarlyNextAdRequest: Boolean,
        positionIndex: Int,
        previousContentId: String?,
        requestPageIndex: Int,
        pendingImpressionState: AdEventType?,
        previousContentTrackers: List<String>?,
        tags: BrandSafetyTargetingKeys,
        neighboringSiteUrls: List<String>?
    ) {
        // A second call while a request is running is reported and dropped, not queued.
        if (inFlightRequest != null) {
            val description =
                "Tried to get an ad when there was already a request in progress"
            val e = RuntimeException(description)
            e.printStackTrace()
            CrashReporter.report(null, e)
            return
        }
        // The start time for the load time recorded on every returned ad.
        val loadingStart = System.currentTimeMillis()
        log.info("[AD-REQUEST-START] Requesting ad from Flint...")
        val section = FlipboardManager.instance.currentUser
            .findSection(sectionId)
        // Only a topic section that is not customized sends its root topic as brand safety
        // context; all others send null.
        val topicBrandSafety = if (section != null && section.isTopic() && !section.isCustomized()) {
            section.meta.rootTopic
        } else null
        // The content id, timestamp and event key are sent only when there is a previous
        // impression or an unmet reason to report.
        val hasContentId = previousContentId != null || pendingImpressionState != null
        val adPixels = getAdPositionPixels()
        val pixelsWidthPortrait = adPixels.first
        val pixelsHeightPortrait = adPixels.second
        // Ad request targeting built from the next request offset, the section's ad unit when
        // there is one, and the brand safety tags.
        val targeting = AdHelper.buildAdRequestParams(
            false,
            false,
            requestOffset + 1,
            true,
            if (section != null) AdHelper.getAdUnitForSection(section) else null,
            tags,
            null,
            null
        )
        // Unused optional parameters are sent as null. The early-request flag is sent only when
        // true, and the page index only when it is positive, so a requestPageIndex of 0 sends
        // none.
        val adObservable = ApiClient.requestAds(
                positionIndex,
                if (allowEarlyNextAdRequest) true else null,
                if (requestPageIndex > 0) requestPageIndex else null,
                if (hasContentId) System.currentTimeMillis() else null,
                sectionId,
                if (hasContentId) previousContentId else null,
                if (hasContentId && pendingImpressionState != null) pendingImpressionState.key else null,
                topicBrandSafety,
                null,
                targeting,
                false,
                false,
                true
            )
                .subscribeOn(Schedulers.io())
                .doOnNext(
                    AdKeyChecker())
                .flatMap(
                    RequestFunction<Any, Observable<PlacedAd>> { o: Any ->
                        val adObject = o as FlintObject
                        val context = adContext
                        var adToBlock: Ad? = null
                        for (ad in adObject.ads) {
                            // The first ad that is not a DFP redirect decides whether floor
                            // pricing applies. Every ad in the response gets its load time
                            // recorded.
                            if (adToBlock == null && !"dfp_redirect".equals(ad.sub_type)) {
                                adToBlock = ad
                            }
                            ad.setLoadingTime(System.currentTimeMillis() - loadingStart)
                        }
                        // When the deciding ad carries flcpm, the whole list goes through the
                        // redirect chain loader; otherwise it goes through the plain list loader.
                        if (adToBlock != null && adToBlock.flcpm != null) {
                            DfpAdHelper.loadDfpRedirectChain(
                                adObject.ads,
                                pixelsWidthPortrait,
                                pixelsHeightPortrait,
                                true,
                                false,
                                context,
                                neighboringSiteUrls,
                                section,
                                this.requestOffset + 1,
                                tags
                            )
                        } else {
                            DfpAdHelper.loadDfpAdList(
                                adObject.ads,
                                pixelsWidthPortrait,
                                pixelsHeightPortrait,
                                true,
                                false,
                                context,
                                neighboringSiteUrls,
                                section,
                                this.requestOffset + 1,
                                tags
                            )
                        }
                    },
                    Integer.MAX_VALUE
                ).doFinally(Action {
                // clear the in-flight request once the stream terminates
                inFlightRequest = null
            })
        val subscriber = AdQueryObserver(this)
        adObservable.subscribe(subscriber)

        inFlightRequest = subscriber
        // Previous-content trackers fire only when the pending state is IMPRESSION.
        val trackingReportSent = pendingImpressionState == AdEventType.IMPRESSION
        // Trackers fire only for IMPRESSION with a non-empty list, right after the new request
        // starts and before its outcome is known.
        if (trackingReportSent && previousContentTrackers != null && !previousContentTrackers.isEmpty()) {
            fireTrackingUrls(previousContentTrackers)
        }
    }

    /**
     * Returns null whenever brand safety is off, so both targeting helpers then collect nothing.
     */
    fun getAdInsertionRange(groupItemsSize: Int): Pair<Int, Int>? {
        if (AdHelper.isBrandSafetyEnabled(false)) {
            val rangeSize = AdHelper.adInsertionRangeFlipping
            // The next ad is due one pacing interval after the last ad page. The range starts one
            // past that point or one past the last shown page, whichever is later, and it spans
            // rangeSize pages inclusive. For example, lastAdPage 4, pacing 7, lastPageShown 3 and
            // rangeSize 3 give the range 12..14.
            val nextAdIndex =
                lastAdPage + getAdPacing2(sectionId, requestOffset, false)
            val startRange = max(
                nextAdIndex,
                lastPageShown
            ) + 1
            var endRange = startRange + rangeSize
            endRange -= 1
            var adjustedStartRange = startRange
            // When the range runs past the end of the items, the start is pulled back to the last
            // rangeSize items. The end is clamped to size, so a clamped range can still come out
            // empty. In that case the method returns null.
            if (startRange > groupItemsSize) {
                log.debug("[Get Ad Insertion Range] ad insertion range start was beyond set of grouped items")
                // For example, with 10 items and rangeSize 3, a start of 12 becomes max(10-3, 0) =
                // 7 and an end of 14 becomes 10, which gives 7..10.
                adjustedStartRange = max(groupItemsSize - rangeSize, 0)
            }
            if (endRange > groupItemsSize) {
                log.debug("[Get Ad Insertion Range] ad insertion range end was beyond set of grouped items")
                endRange = groupItemsSize
            }
            // The range is returned only when it is non-empty. Otherwise the method returns null
            // and callers collect no targeting.
            if (endRange - adjustedStartRange > 0) {
                return Pair.create(adjustedStartRange, endRange)
            }
        }
        return null
    }

    /**
     * Returns width and height in dp; the paginator's pixel size is the input.
     */
    fun getAdPositionPixels(): Pair<Int, Int> {
        val adjustedSize = Point(
            paginator.width,
            paginator.height
        )
        val context = FlipboardManager.instance.appContext
        val actionBarSize =
            FlipboardManager.instance.appResources
                .getDimensionPixelSize(R.dimen.action_bar_height)
        val widthDp = DisplayConfig.pxToDp(adjustedSize.x, context)
        // The action bar height is removed from the usable height before the dp conversion.
        val heightDp = DisplayConfig.pxToDp(adjustedSize.y - actionBarSize, context)
        return Pair.create(widthDp, heightDp)
    }

    /**
     * Get the brand safety tags, used as targeting keys for ad requests
     *
     * @param groupedItems the currently grouped items to gather the range from
     * @return the tags to be sent along with the ad request
     */
    fun gatherBrandSafetyTags(groupedItems: List<Group>?): BrandSafetyTargetingKeys {
        val collectedTags = HashSet<String>()
        val collectedKeywords = HashSet<String>()
        val collectedAdjacentTopics = HashSet<String>()
        val collectedSourceUrls: MutableSet<String?> = HashSet()
        var trackingSourceUrl: String? = null
        var trackingIsBrandSafetyOk: Boolean? = null
        // This range is computed against size-1, so its end stays a valid index for the inclusive
        // loop below. fullRange uses size and only takes part in the guard condition.
        val adRange: Pair<Int, Int>? = if (groupedItems.isNullOrEmpty()) null
        else getAdInsertionRange(groupedItems.size - 1)
        log.debug("[REQUEST-PREPARE] Gathering Brand Safety Tags, groupedItems " + (groupedItems?.size ?: 0))
        val fullRange: Pair<Int, Int>? = if (groupedItems.isNullOrEmpty()) null
        else getAdInsertionRange(groupedItems.size)
        // fullRange is non-null only for a non-empty list, so the first clause never fails. The
        // loop therefore runs exactly when adRange is non-null.
        if (!(fullRange != null && groupedItems == null) && adRange != null && groupedItems != null) {
            log.debug("Brand Safety Ad insertion range {" + adRange.first + " , " + adRange.second + "}")
            // Grab the keys from one page before the insertion range through its end
            var i = if (adRange.first > 0) adRange.first - 1 else 0
            while (i <= adRange.second) {
                val group = groupedItems[i]
                // Every visited group is marked brand-safe-ok, whatever its tags say.
                group.isBrandSafetyOk = true
                val groupItems = group.items
                for (item in groupItems) {
                    collectedTags.addAll(item.brandSafetyTags)
                    collectedKeywords.addAll(item.brandSafetyKeywords)
                    collectedAdjacentTopics.addAll(item.getBrandSafetyAdjacentTopics())
                    // Null source URLs go into the set here and are dropped when the result is
                    // built.
                    collectedSourceUrls.add(item.sourceURL)
                    // Only the first item visited sets the tracking URL. Its tags decide the
                    // tracking flag, which is true only if they contain "b:clean". The flag stays
                    // null when that item has no tags.
                    if (trackingSourceUrl == null) {
                        trackingSourceUrl = item.sourceURL
                        if (!item.brandSafetyTags.isEmpty()) {
                            trackingIsBrandSafetyOk =
                                item.brandSafetyTags.contains("b:clean")
                        }
                    }

                    log.debug(">>> Brand Safety page index $i item: " + item.strippedTitle)
                }
                ++i
            }
        }

        return BrandSafetyTargetingKeys(
            collectedTags,
            collectedKeywords,
            collectedAdjacentTopics,
            collectedSourceUrls.filterNotNull().toSet(),
            trackingSourceUrl,
            trackingIsBrandSafetyOk
        )
    }

    /**
     * Get the neighboring site urls, used for ad targeting
     *
     * @param groupedItems the currently grouped items to gather the range from
     * @return the site urls for ad targeting
     */
    fun getNeighboringUrls(groupedItems: List<Group>?): List<String> {
        if (groupedItems.isNullOrEmpty()) {
            return emptyList()
        }
        // The full size is used here, unlike the tags, because the end passed to subList is
        // exclusive. With 10 groups, start 12 and rangeSize 3, the range is 7..10 and the window
        // is groups 6 through 9.
        val adRange = getAdInsertionRange(groupedItems.size)
                ?: return emptyList()
        // As in the brand safety tags, the window begins one page before the range. Here the end
        // is exclusive for subList, so it is clamped to the list size.
        val startRange = if (adRange.first > 0) adRange.first - 1 else 0
        val endRange = if (groupedItems.size < adRange.second)
                    groupedItems.size
                else
                    adRange.second
        val neighboringRangeLogging = String.format(
            "[Neighboring Urls] (Start Range: %d) (End Range: %d) (Grouped Items Size: %d)",
            startRange,
            endRange,
            groupedItems.size
        )
        log.debug(
            neighboringRangeLogging
        )
        // limit repeats the subList length, so it shortens nothing. Empty and missing source URLs
        // are dropped, and duplicates are kept in page order.
        return groupedItems.subList(startRange, endRange)
            .stream()
            .limit((endRange - startRange).toLong())
            .flatMap { group -> group.items.stream() }
            .map { item -> item.sourceURL.orEmpty() }
            .filter { url -> !TextUtils.isEmpty(url) }
            .collect(Collectors.toList())
    }

    fun placeAdIfReached(ad: Ad, outputPageNo: Int, callback: AdPlacementHandler) {
        // non-native ads keep the page they were given
        var currentPage = outputPageNo
        if (!ad.isNative)
            currentPage = ad.page

        // Native ads take the page they are placed on, while other ads keep the page the server
        // assigned them. An ad is placed only when its page is at least two past lastAdPage. For
        // example, with lastAdPage 4, page 5 is skipped and page 6 places.
        if (currentPage > lastAdPage + 1) {
            // An ad that does not qualify is neither placed nor reported here, and lastAdPage
            // stays as it was.
            callback.invoke(ad)
            // A no-ad records the page before it, so the next ad may land one page sooner than
            // after a real ad. For example, a no-ad on page 6 sets lastAdPage to 5, which lets
            // page 7 place.
            lastAdPage = if (ad.isNoAd) currentPage - 1 else currentPage
        }
    }

    /**
     * Determines the ad that should be placed on the current page (if any). An expired ad is reported as unplaced
     * through [prepareAdRequest], which requests a new ad.
     *
     * @param contentIndex the current page index, used for ad pacing
     * @param groupedItems the grouped items, used for brand safety targeting keys
     * @return a PlacedAd from [nextAd] if an ad is ready for this page, otherwise null
     */
    @Synchronized
    fun nextAdToPlace(contentIndex: Int, groupedItems: List<Group>?): PlacedAd? {
        if (!active || adPaused) {
            // do not attempt to place an ad while inactive or paused
            return null
        }
        log.debug("next ad %s, currentPageIndex=%s", nextAd != null, contentIndex)
        // isNextAdReady also returns true for an expired ad, and that is how the expired branch
        // below is reached.
        if (isNextAdReady()) {
            val placed = nextAd
            // The placement page comes from whichever is further, the current index or the
            // furthest page already shown, so scrolling back never places an ad on an earlier
            // page.
            val nextPageIndex = max(contentIndex, lastPageShown)
            var lastFetched: Ad? = null
            var adToPlace: Ad? = null
            if (placed != null) {
                // One page past the furthest page. For example, contentIndex 4 and lastPageShown 6
                // give page 7.
                val pageIndex = nextPageIndex + 1
                lastFetched = placed.ad
                val now = System.currentTimeMillis()
                // An expired ad is cleared and falls through to the unplaced report below, and the
                // method then returns null for this page.
                if (lastFetched.isExpired(now)) {
                    nextAd = null
                    log.info("nextAdToPlace: discarding expired ad, %s ms ago", now - lastFetched.time)
                    adToPlace = lastFetched
                } else if (pagesSinceLastAd >= lastFetched.min_pages_before_shown && lastFetched.page <= pageIndex) {
                    log.info(
                        "next ad at page index=%s lastPageIndexShown=%s pagesShownSinceLastAd=%s",
                        pageIndex,
                        lastPageShown,
                        pagesSinceLastAd
                    )
                    lastFetched.page = pageIndex
                    // An ad that carries brand safety keys stays in nextAd and is not indexed yet.
                    // adPaused blocks further placement until validation finishes. The lock is
                    // already held here, so the inner synchronized re-enters it.
                    if (placed.brandSafetyKeys != null) {
                        // the ad is waiting on brand safety validation, pause further placement
                        synchronized(this) { adPaused = true }
                    } else {
                        nextAd = null
                        lastPlacedAd = lastFetched
                        // Placements are keyed so that two entries can share one page. An ad
                        // without an asset takes the odd key 2p-1 and an ad with an asset takes
                        // 2p. For example, page 3 maps to key 5 or key 6. This throws if
                        // placementIndex was never assigned.
                        placementIndex!!
                            .placements[if (placed.asset == null) pageIndex * 2 - 1 else pageIndex * 2] = placed
                    }
                    // Returned both when indexed and when held for validation. In the held case
                    // nextAd still holds it, and later calls return null while adPaused is set.
                    return placed
                }
            }
            if (adToPlace != null) {
                // report the expired ad as unplaced and request a new one
                log.debug("No unplaced ad, trying to get a new one")
                // Passing the expired ad lets its impression id go out with the UNPLACED reason
                // unless it was already logged. The lock is already held, and prepareAdRequest
                // re-enters it.
                prepareAdRequest(
                    false,
                    contentIndex,
                    adToPlace,
                    pagesSinceLastAd,
                    AdEventType.UNPLACED,
                    groupedItems
                )
            }
        }
        return null
    }

    /**
     * Returns true if [nextAd] exists and it has expired or a sufficient number of pages have passed since the last ad.
     */
    fun isNextAdReady(): Boolean {
        if (!active) return false
        val placed = nextAd
        if (placed != null) {
            // Validate ad-age and deferred placement
            val now = System.currentTimeMillis()
            // Expiry alone is enough. A fresh ad also needs pagesSinceLastAd to reach its
            // min_pages_before_shown. Not synchronized, so nextAd is read once into a local.
            if (placed.ad.isExpired(now) || pagesSinceLastAd >= placed.ad.min_pages_before_shown) {
                // valid next-ad
                return true
            }
        }

        return false
    }

    companion object {

        @JvmField
        var enabledCache: Boolean? = null

        @JvmField
        val log: Logger = Logger("admanager")
        /**
         * Emits every clicked ad, from logAdClick and from logAdMetric when adClick is true.
         */
        @JvmField
        val adClickSubject = RxEventBus<Ad>()

        @JvmStatic
        fun fireTrackingUrls(impressionTrackingUrls: List<String>) {
            // Each non-empty URL becomes its own asynchronous GET made for the current user.
            for (url in impressionTrackingUrls) {
                if (TextUtils.isEmpty(url)) continue
                val builder = FlipboardManager.instance.flapClient
                    .UrlRequestTaskHolder(
                        FlipboardManager.instance.currentUser
                    )
                builder.isGet = true
                builder.url = url
                builder.runAsync()
            }
        }

        @JvmStatic
        fun logAdClick(clickTrackers: List<String>?, ad: Ad?) {
            // In order: a usage event, the click trackers, an emission on adClickSubject, then a
            // click_ad analytics event. A null ad skips the first and third steps but still logs
            // click_ad, without content_type.
            log.info("logging ad click")
            if (ad != null)
                UsageEvents.createAdEvent(
                    UsageEvent.EventAction.click,
                    ad
                ).submit()
            // let's report tracking URLs built right into the ad as well
            if (clickTrackers != null && !clickTrackers.isEmpty()) {
                fireTrackingUrls(clickTrackers)
            }

            // and let any sub-system listen for this click
            if (ad != null) {
                adClickSubject.subject.onNext(ad)
            }
            // report the click event to analytics
            val bundle = Bundle()
            if (ad != null) {
                bundle.putString("content_type", ad.ad_type)
            }
            FlipboardManager.instance.analytics.logEvent("click_ad", bundle)
        }

        @JvmStatic
        fun logAdMetric(
            url: String?, timestamp: Long, value: Long, seconds: Int?, ad: Ad?, adClick: Boolean, index: Int?,
            brandSafe: Boolean?, useDelivery: Boolean
        ) {
            // A null or empty URL sends nothing and emits no click.
            if (!TextUtils.isEmpty(
                    url
                )
            ) {
                log.info("logging ad metric: $url")
                // true maps to 1 and false to 0, and null stays null.
                val brandSafetyValue: Int? = if (brandSafe != null) {
                    if (brandSafe) 1 else 0
                } else {
                    null
                }
                val adApi = ApiClient.lazyApiService.value
                // Sent on the IO scheduler; a failure is only logged, with no retry.
                adApi.logMetric(
                    url!!,
                    value,
                    timestamp,
                    seconds,
                    index,
                    brandSafetyValue,
                    FlipboardManager.instance.currentUser.isLoggedIn()
                )
                    .subscribeOn(Schedulers.io())
                    .subscribe(object :
                        LoggingObserver<FlintObject>() {
                        public override fun onError(e: Throwable) {
                            log.error("IMPRESSION FAIL %s", e.message)
                        }
                    })
                // The click is emitted as soon as the request starts, not after it succeeds.
                if (adClick && ad != null) {
                    adClickSubject.subject.onNext(ad)
                }
            }
        }

        @JvmStatic
        fun logAdMetricValue(url: String?, value: Long, ad: Ad?, brandSafe: Boolean?, useDelivery: Boolean) {
            // Stamped with the current time, with no seconds, no index and no click.
            logAdMetric(
                url,
                System.currentTimeMillis(),
                value,
                null,
                ad,
                false,
                null,
                brandSafe,
                useDelivery
            )
        }

        @JvmStatic
        fun logAdMetricFlag(url: String?, ad: Ad?, adClick: Boolean, brandSafe: Boolean?, useDelivery: Boolean) {
            // Sends a value of 0 with the current time; when adClick is true the ad is also
            // emitted on adClickSubject.
            logAdMetric(
                url,
                System.currentTimeMillis(),
                0,
                null,
                ad,
                adClick,
                null,
                brandSafe,
                useDelivery
            )
        }

        @JvmStatic
        fun logAdMetricCount(url: String?, value: Long, seconds: Int?, index: Int?, useDelivery: Boolean) {
            // Carries seconds and an index but no ad and no brand safety value, so it never emits
            // a click.
            logAdMetric(
                url,
                System.currentTimeMillis(),
                value,
                seconds,
                null,
                false,
                index,
                null,
                useDelivery
            )
        }

        /**
         * Logs an ad impression event along with its tracking urls.
         *
         * @param deliverAdUrl the impression url received from the ad network
         * @param adState the event that triggered the impression report, ie: IMPRESSION, SKIPPED, UNPLACED
         * @param trackingUrls any relevant trackers
         * @param ad the ad the event was generated for
         * @param viewContext the view representing the ad, may be null
         */
        @JvmStatic
        fun logAdImpression(deliverAdUrl: String?, adState: AdEventType, trackingUrls: List<String>?, ad: Ad, viewContext: View?) {
            // Each ad reports its impression at most once. Both the custom template path and the
            // delivery URL path set impressionLogged, and the analytics event fires only when one
            // of them did.
            if (ad.impressionLogged) return
            // DFP native custom template ads record their impression and start open measurement
            if (ad.item != null && ad.item.dfpNativeCustomTemplateAd != null && adState == AdEventType.IMPRESSION) {
                ad.impressionLogged = true
                // recordImpression is posted to the main thread, and the template ad is read again
                // when the task runs.
                FlipboardManager.instance.postOnMainThread(Runnable {
                    ad.item.dfpNativeCustomTemplateAd?.recordImpression()
                })
                // Open measurement starts at most once per ad. It needs a view to attach to, and
                // if reading the measurement object fails, the asset texts are reported and
                // measurement is skipped.
                if (!ad.gamOmStarted) {
                    ad.gamOmStarted = true
                    val nativeCustomFormatAd = ad.item.dfpNativeCustomTemplateAd
                    // Measurement is skipped when the ad has one specific custom format id.
                    if (nativeCustomFormatAd != null && "11863818" != nativeCustomFormatAd.customFormatId) {
                        var displayOpenMeasurement: NativeCustomFormatAd.DisplayOpenMeasurement? = null
                        try {
                            displayOpenMeasurement = nativeCustomFormatAd.displayOpenMeasurement
                        } catch (e: Exception) {
                            CrashReporter.report(nativeCustomFormatAd.availableAssetNames.stream()
                                    .map { assetName -> nativeCustomFormatAd.getText(assetName) }
                                    .collect(Collectors.joining("-")) + " - " + nativeCustomFormatAd.customFormatId, e)
                        }
                        if (displayOpenMeasurement != null && viewContext != null) {
                            displayOpenMeasurement.setView(viewContext)
                            displayOpenMeasurement.start()
                        }
                    }
                }
            }
            if (deliverAdUrl != null) {
                ad.impressionLogged = true
                // The view's context is preferred; without a view, the application context is
                // used.
                val deliveryAdContext = viewContext?.context ?: {
                    FlipboardManager.instance.appContext
                }.invoke()
                // The URL is mapped on the IO scheduler, and ImpressionUsageReporter runs on the
                // main thread.
                Observable.just(deliverAdUrl)
                    .map(ContextMapper(deliveryAdContext))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(
                        ImpressionUsageReporter(ad, adState, deliverAdUrl))
                    .subscribeQuietly()
                // Third-party trackers fire only for real impressions, not for skipped or unplaced
                // events.
                if (adState == AdEventType.IMPRESSION && trackingUrls != null && !trackingUrls.isEmpty()) {
                    fireTrackingUrls(trackingUrls)
                }
            }
            // An ad with neither a template impression nor a delivery URL stays unlogged and sends
            // no analytics event, so a later call can still report it.
            if (ad.impressionLogged) {
                logAdEvent(ad, adState)
            }
        }

        /**
         * Opens the destination of an ad
         *
         * @param ad The ad
         * @param sourceSectionUrl The section the ad was in
         * @param destinationUrl The destination of the ad, retrieved separately from the ad result
         */
        @JvmStatic
        fun openAdDestination(
            activity: FlipboardActivity,
            ad: Ad?,
            sourceSectionUrl: Section?,
            destinationUrl: String?
        ) {
            // A null destination opens nothing.
            if (destinationUrl != null) {
                // check the destinationUrl against a simple ad destination blocklist
                if (BlocklistUtils.isBlocklisted(destinationUrl)) {
                    log.warning(
                        "Blocked ad destination on blocklist: %s",
                        BlocklistUtils.getHost(destinationUrl)
                    )
                    Snackbar.make(activity.findViewById(android.R.id.content), R.string.ad_destination_blocked, Snackbar.LENGTH_LONG).show()
                    return
                }
                var httpUrl: HttpUrl? = null
                try {
                    // Stays null for anything that is not an http or https URL, and such a
                    // destination can then only match the schemes checked below.
                    httpUrl = destinationUrl.toHttpUrl()
                } catch (ignore: IllegalArgumentException) {
                }
                // Deeplink ads and market: links go straight to an ACTION_VIEW intent. Because
                // this check comes first, a deeplink ad never reaches the flipboard: or http
                // handling below.
                if (ad?.deeplink_clicks == true || destinationUrl.startsWith("market:")) {
                    val intent = Intent("android.intent.action.VIEW", Uri.parse(destinationUrl))
                    intent.putExtra("flipboard_nav_from", "advertisement")
                    activity.startActivity(intent)
                } else if (destinationUrl.startsWith("flipboard:")) {
                    val uri = Uri.parse(destinationUrl)
                    val sectionUrl = uri.lastPathSegment
                    // For a showSection link, the last path segment is the section to open.
                    // Without one, nothing happens, and the referrer defaults to "advertisement".
                    if ("showSection".equals(uri.host, ignoreCase = true)) {
                        if (!TextUtils.isEmpty(sectionUrl)) {
                            val sectionTitle = uri.getQueryParameter("title")
                            val sectionImage = uri.getQueryParameter("imageURL")
                            var origin: String? = uri.getQueryParameter("referrer")
                            if (TextUtils.isEmpty(origin)) origin = "advertisement"
                            val fragment = SectionFragmentBuilder.fromSectionId(sectionUrl!!, null, sectionTitle, "flipboard", sectionImage, ad, sourceSectionUrl
                            )
                            // The referrer query parameter becomes the launch origin.
                            fragment.launch(activity, origin!!)
                        }
                    } else if ("addsection".equals(uri.host, ignoreCase = true)) {
                        // An addsection link asks first, and the section is added only through the
                        // dialog's positive button.
                        if (!TextUtils.isEmpty(sectionUrl)) {
                            val followSectionDialog = ConfirmDialogFragment()
                            followSectionDialog.title = activity.getString(R.string.add_section_title)
                            val sectionTitle = uri.getQueryParameter("title")
                            if (TextUtils.isEmpty(sectionTitle)) {
                                followSectionDialog.message = activity.getString(R.string.add_section_msg)
                            } else {
                                followSectionDialog.message =
                                    StringFormatter.format(activity.getString(R.string.add_section_msg_format), sectionTitle)
                            }
                            followSectionDialog.setPositiveButton(R.string.social_button_follow)
                            followSectionDialog.setNegativeButton(R.string.cancel_button)
                            followSectionDialog.listener = object : DialogListener() {
                                public override fun onPositiveButtonClicked(owner: DialogFragment) {
                                    FlipboardUrlHandler.addSection(activity, uri)
                                }
                            }
                            followSectionDialog.show(activity, "ad_follow_section")
                        }
                    } else if (!FlipboardUrlHandler.handleUrl(
                            activity, uri, "advertisement", null, null,
                            true, false
                        )
                    ) {
                        // A flipboard: link that the handler does not take falls back to opening
                        // the raw destination as an ad link.
                        IntentFactory.openAdLink(activity, ad, sourceSectionUrl, destinationUrl)
                    }
                } else if (httpUrl != null) {
                    // Any other destination that is not http or https is dropped silently.
                    IntentFactory.openAdLink(activity, ad, sourceSectionUrl, httpUrl.toString())
                }
            }
        }

        @JvmStatic
        fun logAdEvent(ad: Ad, adState: AdEventType) {
            var event: String? = null
            // The when covers every enum value, so event always has a name when it is logged.
            when (adState) {
                AdEventType.IMPRESSION -> event = "see_ad"
                AdEventType.SKIPPED -> event = "skipped_ad"
                AdEventType.UNPLACED -> event = "unplaced_ad"
            }
            // report the ad event to analytics
            val bundle = Bundle()
            // The ad's type goes along as content_type.
            bundle.putString("content_type", ad.ad_type)
            FlipboardManager.instance.analytics.logEvent(event, bundle)
        }

        /**
         * Get the ad pacing for the section
         *
         * @param sectionId sectionId
         * @param pageIndex the index of the page that the ad is being requested for, starting at zero
         * @param forceReset whether to use the NGL ad pacing values
         * @return adPacing number of pages between each ad
         */
        @JvmStatic
        fun getAdPacing2(sectionId: String?, pageIndex: Int, forceReset: Boolean): Int {
            // A null section always gets a pacing of 7 pages.
            if (sectionId == null) {
                return 7
            }
            val adPacing: Map<String, List<Int>>
            val isRobot = "auth/flipboard/coverstories" == sectionId
            // forceReset selects the AdPacingNGL table instead of AdPacing.
            adPacing = if (forceReset) {
                ConfigLoader.getConfig().AdPacingNGL
            } else {
                ConfigLoader.getConfig().AdPacing
            }
            // The coverstories section reads the "homefeed" pacing entry and all other sections
            // read "feed".
            val type = if (isRobot) "homefeed" else "feed"
            val pacing = adPacing[type]
            var adPacing2 = 7
            if (pacing != null) {
                // select the pacing, using the last value if the requested value is greater than the last index
                val index = if (pageIndex >= pacing.size) pacing.size - 1 else pageIndex
                adPacing2 = pacing[index]
            }
            // Also 7 when the table has no entry for the type.
            return adPacing2
        }
    }
}

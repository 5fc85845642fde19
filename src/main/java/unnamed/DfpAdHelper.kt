/*
 * Builds Google Ad Manager requests for feed ads and wraps each load in an RxJava Observable of
 * PlacedAd. The list and redirect-chain entry points turn each Ad into a stream through
 * createAdObservable, whose LoadAdFunction starts on the main thread. The native and banner
 * loaders register listeners that all push into one AdCallback per request, and that stream is
 * bounded by a configured timeout. buildRequest turns a targeting map into the request both
 * loaders send, and attachAdHolder links a loaded PlacedAd back onto its FeedItem tree.
 */
package unnamed

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import android.util.Log
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.gms.ads.formats.AdManagerAdViewOptions
import com.google.android.gms.ads.nativead.NativeAdOptions
import flipboard.model.Ad
import flipboard.model.ItemFromServer.DfpAdSize
import flipboard.model.FeedItem
import flipboard.service.PaginatorAdManager
import flipboard.service.PaginatorAdManager.PlacedAd
import flipboard.service.FlipboardManager
import flipboard.service.Section

/**
 * Stateless singleton, so every entry point can be called from Java as a static method and no load
 * shares state with another.
 */
object DfpAdHelper {

    /**
     * Loads the ads of the list one after another.
     */
    @JvmStatic
    fun loadDfpAdList(
        list: List<Ad>,
        pagePosition: Int,
        absolutePosition: Int,
        canPlaceAds: Boolean,
        isInRecommendedTopicCarouselSection: Boolean,
        loadState: AdPlacementConfig,
        neighboringContentUrls: List<String>?,
        section: Section?,
        nextReqId: Int,
        brandSafetyTargetingKeys: BrandSafetyTargetingKeys?
    ): Observable<PlacedAd> {
        // Read once per call and handed to every ad in the list, so all ads of one batch use the
        // same config value.
        val useAmazonTam = !ConfigLoader.getConfig().DisableAmazonTAM
        // The list must be non-empty, because list[0] throws on an empty list.
        var o = createAdObservable(list[0], pagePosition, absolutePosition,
                canPlaceAds, isInRecommendedTopicCarouselSection, loadState, neighboringContentUrls, section,
                useAmazonTam = useAmazonTam, nextReqId = nextReqId,
                brandSafetyTargetingKeys = brandSafetyTargetingKeys)
        for (i in 1 until list.size) {
            val nextAd = list[i]
            val nextObservable = createAdObservable(nextAd, pagePosition,
                    absolutePosition, canPlaceAds, isInRecommendedTopicCarouselSection,
                    loadState, neighboringContentUrls, section,
                    useAmazonTam = useAmazonTam, nextReqId = nextReqId,
                    brandSafetyTargetingKeys = brandSafetyTargetingKeys)
            // concatWith subscribes to the next ad's stream only after the previous one completes,
            // so ads load one at a time in list order. For example, with [A, B, C], B starts
            // loading only after A's stream completes.
            o = o.concatWith(nextObservable)
        }
        // Each emission is mapped with the whole list, and the results are delivered to
        // subscribers on the computation scheduler rather than the main thread.
        return o
                .map(AdListResultMapper(list))
                .observeOn(Schedulers.computation())
    }

    /**
     * Loads the first redirect ad of the list, using the first non-redirect ad as fallback.
     */
    @JvmStatic
    fun loadDfpRedirectChain(
        list: List<Ad>,
        pagePosition: Int,
        absolutePosition: Int,
        canPlaceAds: Boolean,
        isInRecommendedTopicCarouselSection: Boolean,
        loadState: AdPlacementConfig,
        neighboringContentUrls: List<String>?,
        section: Section?,
        nextReqId: Int,
        brandSafetyTargetingKeys: BrandSafetyTargetingKeys?
    ): Observable<PlacedAd> {
        // Null when every ad is a redirect; in that case no fallback is passed on.
        val fallbackAd = list.firstOrNull { it.sub_type != "dfp_redirect" }
        // For example, with [A native, B dfp_redirect, C dfp_redirect], B is loaded with A as
        // fallback and C is ignored.
        var dfpRedirect = list.firstOrNull { it.sub_type == "dfp_redirect" }
        if (dfpRedirect == null) {
            // With no redirect in the list, a placeholder of type "no-ad" is loaded instead, still
            // with the non-redirect fallback.
            dfpRedirect = Ad().apply { this.ad_type = "no-ad" }
        }
        val useAmazonTam = !ConfigLoader.getConfig().DisableAmazonTAM
        return createAdObservable(dfpRedirect, pagePosition, absolutePosition,
                canPlaceAds, isInRecommendedTopicCarouselSection, loadState, neighboringContentUrls, section,
                useAmazonTam = useAmazonTam, nextReqId = nextReqId, fallbackAd = fallbackAd,
                brandSafetyTargetingKeys = brandSafetyTargetingKeys)
                .map(AdListResultMapper(list))
                .observeOn(Schedulers.computation())
    }

    /**
     * Creates the stream that loads the given ad, with an optional fallback ad.
     */
    fun createAdObservable(
        ad: Ad,
        pagePosition: Int,
        absolutePosition: Int,
        canPlaceAds: Boolean,
        isInRecommendedTopicCarouselSection: Boolean,
        loadState: AdPlacementConfig = AdPlacementConfig(false),
        neighboringContentUrls: List<String>?,
        section: Section?,
        shouldTagBlockingAd: Boolean = true,
        useAmazonTam: Boolean,
        nextReqId: Int,
        fallbackAd: Ad? = null,
        brandSafetyTargetingKeys: BrandSafetyTargetingKeys? = null
    ): Observable<PlacedAd> {
        // The single dummy item only triggers the load; the last observeOn decides the thread, so
        // LoadAdFunction always runs on the main thread. A concurrency of Int.MAX_VALUE leaves
        // flatMap unbounded.
        return Observable.just(0)
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(LoadAdFunction(ad, fallbackAd, section, pagePosition, absolutePosition, loadState,
                        brandSafetyTargetingKeys, neighboringContentUrls), Int.MAX_VALUE)
    }

    // Load a particular redirect ad
    fun createDfpRedirect(position: Int, absolutePosition: Int, unitId: String): Observable<PlacedAd> {
        // Builds a native redirect Ad from scratch, so only the unit id comes from the caller.
        val dfpRedirect = Ad()
        dfpRedirect.ad_type = "native"
        dfpRedirect.sub_type = "dfp_redirect"
        dfpRedirect.item = FeedItem("dfp-redirect").apply { dfp_unit_id = unitId }
        // Loaded with no section, no neighboring URLs, no Amazon TAM and a request id of -1.
        return createAdObservable(dfpRedirect, position, absolutePosition, true, false,
                neighboringContentUrls = emptyList(), section = null, shouldTagBlockingAd = false,
                useAmazonTam = false, nextReqId = -1)
    }

    /**
     * Load DFP ad using the publisher dfp Ad Server.
     */
    @JvmStatic
    fun loadDfpNativeAd(
        holder: PlacedAd,
        section: Section?,
        position: Int,
        absolutePosition: Int,
        neighboringContentUrls: List<String>?,
        sizes: ArrayList<DfpAdSize>?,
        targeting: LinkedHashMap<String, out Any>,
        fullWidthLargeOverlayInfo: Boolean,
        gText: Ad?,
        createHolder: Boolean
    ): Observable<PlacedAd> {
        val ad = holder.ad
        // Config version gate: when it fails, the whole native path is skipped and a plain banner
        // request is made.
        val hasNative = AdHelper.isVersionAtMost(ConfigLoader.getConfig().DFPMinAppVersionNative, false)
        if (!hasNative) {
            // Native ads are not enabled for this app version, fall back to a banner request
            return loadDfpMraidAd(holder, section, neighboringContentUrls, sizes, targeting)
        }
        val log = PaginatorAdManager.log
        if (log.isEnabled) {
            Log.d(if (log === Logger.main) Logger.TAG else "${Logger.TAG}: ${log.name}",
                    "[ Loading DFP ad using native + banner unified request ... ]")
        }
        // A single result holder is shared by every listener below, so whichever format the server
        // returns completes the same stream.
        val dfpResultHolder = AdCallback()
        // Unlike the banner path, the unit id override is applied only when the caller asks for a
        // new holder.
        if (createHolder) {
            val testUnitId = AdUnitOverrides.adUnitIdOverride()
            if (testUnitId != null) {
                ad.item.dfp_unit_id = testUnitId
            }
        }
        if (log.isEnabled) {
            Log.d(if (log === Logger.main) Logger.TAG else "${Logger.TAG}: ${log.name}",
                    "DFP request info: Unit ID: " + ad.item.dfp_unit_id + ", Banner ad sizes: " + sizes?.joinToString { it.toString() })
        }
        // The unit id must be set by now, because the !! throws on a null id.
        val adLoaderBuilder = AdLoader.Builder(FlipboardManager.instance.appContext, ad.item.dfp_unit_id!!)
        val adLoaderOptions = NativeAdOptions.Builder()
                .setVideoOptions(VideoOptions.Builder().setCustomControlsRequested(true).build()).build()
        adLoaderBuilder.withNativeAdOptions(adLoaderOptions)
        // The plain native format is always registered; each custom format below is added only
        // when its own config version gate passes.
        adLoaderBuilder.forNativeAd(NativeAdListener(holder, dfpResultHolder))
        if (AdHelper.isVersionAtMost(ConfigLoader.getConfig().DFPMinAppVersionNativeCustomTemplate, false))
            adLoaderBuilder.forCustomFormatAd("11778778", CustomFormatAdListener(holder, dfpResultHolder), DfpCustomClickListener())
        if (AdHelper.isVersionAtMost(ConfigLoader.getConfig().DFPMinAppVersionLegacyVideoCustomTemplate, false))
            adLoaderBuilder.forCustomFormatAd("12231345", CustomFormatAdListener(holder, dfpResultHolder), DfpCustomClickListener())
        if (AdHelper.isVersionAtMost(ConfigLoader.getConfig().DFPMinAppVersionPromotedStoryboardCustomTemplate, false))
            adLoaderBuilder.forCustomFormatAd("11917292", CustomFormatAdListener(holder, dfpResultHolder), DfpCustomClickListener())
        val minCollectionVersion: String? = ConfigLoader.getConfig().DFPMinAppVersionPromotedCollectionCustomTemplate
        // Both collection and content custom formats also require fullWidthLargeOverlayInfo.
        if (fullWidthLargeOverlayInfo && AdHelper.isVersionAtMost(minCollectionVersion, false))
            adLoaderBuilder.forCustomFormatAd("11863184", CustomFormatAdListener(holder, dfpResultHolder), DfpCustomClickListener())
        if (fullWidthLargeOverlayInfo && AdHelper.isVersionAtMost(ConfigLoader.getConfig().DFPMinAppVersionPromotedContentCustomTemplate, false))
            adLoaderBuilder.forCustomFormatAd("12094409", CustomFormatAdListener(holder, dfpResultHolder), DfpCustomClickListener())
        val minFsaVersion: String? = ConfigLoader.getConfig().DFPMinAppVersionFSACustomTemplate
        // A 1x1 size marks a full screen ad request
        if (sizes != null && sizes.any { it.width == 1 && it.height == 1 } && AdHelper.isVersionAtMost(minFsaVersion, false)) {
            adLoaderBuilder.forCustomFormatAd("11865507", CustomFormatAdListener(holder, dfpResultHolder), DfpCustomClickListener())
        }
        // This custom format is requested only when a gText ad is supplied.
        if (gText != null) {
            adLoaderBuilder.forCustomFormatAd("11863818", CustomFormatAdListener(holder, dfpResultHolder), DfpCustomClickListener())
        }
        // Banner fallback inside the unified request: without sizes no banner format is
        // registered, so only native or custom formats can fill.
        if (sizes != null) {
            adLoaderBuilder.forAdManagerAdView(AdManagerViewLoadedListener(holder, dfpResultHolder), *sizes.map { AdSize(it.width, it.height) }.toTypedArray<AdSize>())
            adLoaderBuilder.withAdManagerAdViewOptions(AdManagerAdViewOptions.Builder().build())
        }
        // The listener gets the request start time along with the holder and gText.
        adLoaderBuilder.withAdListener(DfpAdListener(System.currentTimeMillis(), holder, gText, dfpResultHolder)).build()
        // Request a specific ad
        adLoaderBuilder.build().loadAd(buildRequest(null, neighboringContentUrls, targeting))
        val timeoutSeconds = ConfigLoader.getConfig().DfpMraidAdsTimeoutSeconds
        // Errors from the result holder, including from its timeout, are turned into a value by
        // AdTimeoutFallback instead of failing the caller's stream.
        return dfpResultHolder.timeout(timeoutSeconds).onErrorReturn(AdTimeoutFallback(timeoutSeconds))
    }

    /**
     * Load DFP MRAID ad using the publisher Ad Server.
     */
    @JvmStatic
    fun loadDfpMraidAd(
        holder: PlacedAd,
        section: Section?,
        neighboringContentUrls: List<String>?,
        sizes: List<DfpAdSize>?,
        targeting: LinkedHashMap<String, out Any>
    ): Observable<PlacedAd> {
        val ad = holder.ad
        // Used both as the fallback of loadDfpNativeAd and on its own, so it takes no position or
        // gText.
        PaginatorAdManager.log.debug("NativeAdHelper:handleDfpMraidAd")
        val log = PaginatorAdManager.log
        val name = log.name
        if (log.isEnabled) {
            Log.d(if (log === Logger.main) Logger.TAG else "${Logger.TAG}: $name", "[ Loading DFP banner ad... ]")
        }
        // The test override is applied on every call here, whatever the caller.
        val testUnitId = AdUnitOverrides.adUnitIdOverride()
        if (testUnitId != null) {
            ad.item.dfp_unit_id = testUnitId
        }
        if (log.isEnabled) {
            Log.d(if (log === Logger.main) Logger.TAG else "${Logger.TAG}: $name",
                    "DFP request info: Unit ID: " + ad.item.dfp_unit_id + ", Banner ad sizes: " + sizes?.joinToString { it.toString() })
        }
        val dfpResultHolder = AdCallback()
        if (sizes.isNotNullOrEmpty()) {
            val bannerAdView = AdManagerAdView(FlipboardManager.instance.appContext)
            val dfpUnitId = ad.item.dfp_unit_id
            // With a null unit id the view is left without one and still loads.
            if (dfpUnitId != null) {
                bannerAdView.adUnitId = dfpUnitId
            }
            if (sizes != null) {
                bannerAdView.setAdSizes(*sizes.map { AdSize(it.width, it.height) }.toTypedArray<AdSize>())
            }
            // The listener keeps a reference to the view so the loaded banner can be handed back
            // through the result holder.
            bannerAdView.adListener = AdLoadListener2(holder, System.currentTimeMillis(), bannerAdView, dfpResultHolder, section)
            val adRequest = buildRequest(null, neighboringContentUrls, targeting)
            bannerAdView.loadAd(adRequest)
        } else {
            // With null or empty sizes no view is created; the error is reported and pushed into
            // the holder, so callers get the timeout fallback value rather than a hang.
            val exception = IllegalStateException("device is not big enough to render any of our supported DFP banner ad size or this version is not supported")
            CrashReporter.report(null, exception)
            // Only an active holder receives the error.
            if (dfpResultHolder.isActive()) {
                dfpResultHolder.onError(exception)
            }
        }
        val timeoutSeconds = ConfigLoader.getConfig().DfpMraidAdsTimeoutSeconds
        return dfpResultHolder.timeout(timeoutSeconds).onErrorReturn(AdTimeoutFallback(timeoutSeconds))
    }

    /**
     * Attaches the holder to the ad's item and its children.
     */
    @JvmStatic
    fun attachAdHolder(holder: PlacedAd) {
        // Nothing to attach when the ad has no item.
        val feedItem = holder.ad.item ?: return
        feedItem.adHolder = holder
        // Groups keep their structure; the holder is set on the group and on each child.
        if (feedItem.isGroup) {
            val items = feedItem.items
            if (items != null) {
                for (item in items) {
                    item.adHolder = holder
                }
            }
        } else if (feedItem.isVideoAd || feedItem.isMraidAd() || feedItem.isMraidAdx()) {
        } else {
            // Every other item is replaced in holder.ad by a wrapper, so code reading
            // holder.ad.item afterward sees the "native-ad" item, not the original.
            val ad = holder.ad
            // Make sure caret has not inherited from the template
            feedItem.hideCaretIcon = true
            // Wrap the item in a native-ad item that refers to it
            val clonedItem = FeedItem()
            clonedItem.type = "native-ad"
            clonedItem.refersTo = feedItem
            // The wrapper keeps the original id and custom template ad, so lookups by id and
            // template still match.
            clonedItem.id = feedItem.id
            clonedItem.adHolder = holder
            clonedItem.dfpNativeCustomTemplateAd = feedItem.dfpNativeCustomTemplateAd
            ad.item = clonedItem
        }
    }

    /**
     * Builds the Ad Manager request. Collection values become lists of strings and any other value
     * is sent through toString. A String under "udid" is also set as the publisher provided id, in
     * addition to being sent as targeting. A content URL is sent only when non-null and at most
     * 512 characters, so a 600-character URL is logged but dropped. Neighboring URLs are passed on
     * as given when non-null.
     */
    @JvmStatic
    fun buildRequest(contentUrl: String?, neighboringContentUrls: List<String>?, targeting: LinkedHashMap<String, out Any>): AdManagerAdRequest {
        val builder = AdManagerAdRequest.Builder()
        for ((key, value) in targeting) {
            if (value is Collection<*>) {
                builder.addCustomTargeting(key, (value).map { obj: Any? -> obj.toString() })
            } else {
                builder.addCustomTargeting(key, value.toString())
            }
        }
        val udid = targeting["udid"]
        if (udid is String) {
            val publisherProvidedId = udid
            builder.setPublisherProvidedId(publisherProvidedId)
        }
        val log = PaginatorAdManager.log
        if (log.isEnabled) {
            Log.d(if (log === Logger.main) Logger.TAG else "${Logger.TAG}: ${log.name}",
                    "DFP request info: Targeting key/values: " + targeting.entries.joinToString { it.toString() })
        }
        log.info("[GAM Request] Content URL: $contentUrl")
        if (contentUrl != null && contentUrl.length <= 512) {
            builder.setContentUrl(contentUrl)
        }
        log.info("[GAM Request] Neighboring content URLs: " + neighboringContentUrls?.joinToString(", "))
        if (neighboringContentUrls != null) {
            builder.setNeighboringContentUrls(neighboringContentUrls)
        }
        return builder.build()
    }
}

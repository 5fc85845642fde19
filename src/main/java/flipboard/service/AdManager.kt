/*
 * Runs ad placement for one feed. requestAds sends a stream of placed ads through MRAID loading
 * and persistent video handling on the main thread, then hands each remaining ad to onAdSelected
 * and keeps it as pendingAd. Placed ads live in a TreeMap keyed by position, which cacheSupplier
 * returns; discardUnseenAds, getLastAdIndex and clearWebViewAds read and trim this map. The ready
 * flag is cleared while a persistent video ad is being set up and set again for other ads. The
 * companion decides whether a persistent video ad is due and logs impressions for ads not yet
 * marked as logged.
 */
package flipboard.service

import flipboard.activities.FlipboardActivity
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import android.view.View
import flipboard.model.Ad
import java.util.LinkedHashSet
import java.util.TreeMap
import unnamed.AdPlacementConfig
import unnamed.ConfigLoader
import unnamed.CheckedConsumer
import unnamed.FloaterController
import unnamed.HeaderIndexMapper
import unnamed.ImpressionCallback
import unnamed.LoggingObserver
import unnamed.MraidAdOnSubscribe
import unnamed.NativeAdBinder
import unnamed.PreferenceStore
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import unnamed.RequestFunction
import unnamed.VastVideoOnSubscribe
import unnamed.destroyAds
import java.util.concurrent.TimeUnit

class AdManager(val activity: FlipboardActivity, val adConfig: AdPlacementConfig, val cacheSupplier: HeaderIndexMapper, val onAdSelected: (PaginatorAdManager.PlacedAd) -> Any?) {
    /**
     * getLastAdIndex returns this value when the cache is empty.
     */
    val unsetIndex = -1
    /**
     * clearWebViewAds empties this map; nothing else here writes to it.
     */
    val impressionFlags = HashMap<Ad, BooleanArray>()
    /**
     * clearWebViewAds resets this to 0. requestAds uses it for pacing, and AdListLoader reads it
     * plus one.
     */
    var loadCount = 0
    /**
     * The observer of the current request. A new request disposes it first, and doFinally sets it
     * back to null when the stream completes, fails or is disposed.
     */
    var subscription: LoggingObserver<PaginatorAdManager.PlacedAd>? = null
    /**
     * The last ad handed to onAdSelected. discardUnseenAds logs it as unplaced and clears it.
     */
    var pendingAd: PaginatorAdManager.PlacedAd? = null
    /**
     * PersistentVideoResolver sets this to false while it hands an ad to a persistent video path
     * and to true for any other ad.
     */
    var ready = true
    /** Ads one feed may show, -1 for no limit; briefing plus has a configured cap. */
    val maxAds: Int
        get() = if (FlipboardManager.instance.isBriefingPlus()) ConfigLoader.getConfig().BriefingAdsLimit else -1

    fun requestAds(ads: Observable<PaginatorAdManager.PlacedAd>, section: Section, index: Int, skipPersistentVideo: Boolean, floaterController: FloaterController?) {
        // Pacing is read once, before any ad arrives, and is later written onto every ad this
        // request emits.
        val minItemsBeforeShown = PaginatorAdManager.getAdPacing2(section.tocSection.remoteid, loadCount, true)
        subscription?.dispose()
        // Because maxConcurrency is Int.MAX_VALUE, all MRAID loads run at once, and ads can come
        // out in a different order from the one they went in.
        val withMraidAds = ads.flatMap(object : RequestFunction<Any, Observable<PaginatorAdManager.PlacedAd>> {
            override fun apply(o: Any): Observable<PaginatorAdManager.PlacedAd> {
                val placedAd = o as PaginatorAdManager.PlacedAd
                val ad = placedAd.ad
                if (ad.ad_type == "standard") {
                    val item = ad.item
                    if (item != null && item.isMraidAd() && ad.isValid()) {
                        // MRAID ads get a limited time to load; a failure logs the ad as unplaced.
                        return Observable.create(MraidAdOnSubscribe(placedAd, this@AdManager, ad))
                            .subscribeOn(AndroidSchedulers.mainThread())
                            .timeout(ConfigLoader.getConfig().BriefingMraidAdsTimeoutSeconds, TimeUnit.SECONDS)
                            .doOnError(AdPaymentErrorHandler(ad))
                            .onErrorResumeNext { Observable.empty<PaginatorAdManager.PlacedAd>() }
                    }
                }
                // Ads that are not of type standard, or that are not valid MRAID ads, pass through
                // unchanged.
                return Observable.just(placedAd)
            }
        }, Int.MAX_VALUE)
        // observeOn moves the resolver, the pacing stamp and onAdSelected onto the main thread.
        val resolved = withMraidAds.observeOn(AndroidSchedulers.mainThread())
            .flatMap(PersistentVideoResolver(skipPersistentVideo, this, floaterController, section, index), Int.MAX_VALUE)
        val onAd = object : CheckedConsumer<Any> {
            override fun accept(o: Any) {
                val placedAd = o as PaginatorAdManager.PlacedAd
                val ad = placedAd.ad
                // The item minimum and the page minimum both get the same pacing value.
                ad.min_items_before_shown = minItemsBeforeShown
                ad.min_pages_before_shown = minItemsBeforeShown
                pendingAd = placedAd
                onAdSelected.invoke(placedAd)
            }
        }
        val withCallback = resolved.doOnNext(onAd)
        val withFinally = withCallback.doFinally { subscription = null }
        val observer = LoggingObserver<PaginatorAdManager.PlacedAd>()
        withFinally.subscribe(observer)
        subscription = observer
    }

    /**
     * Drops the pending ad and every cached ad placed after index, and logs each of them as
     * unplaced; only cached ads are passed to destroyAds. Returns the removed keys in ascending
     * order. For example, with keys {3, 8, 12} and index 8, only 12 is removed and {12} is
     * returned.
     */
    fun discardUnseenAds(index: Int): LinkedHashSet<Int> {
        PaginatorAdManager.log.debug("AdManager:discardUnseenAds")
        val keys = LinkedHashSet<Int>()
        val discarded = ArrayList<PaginatorAdManager.PlacedAd>()
        val pending = pendingAd
        if (pending != null) {
            discarded.add(pending)
        }
        pendingAd = null
        // Every ad placed after the given index is dropped from the cache.
        val tail = (cacheSupplier.invoke() as TreeMap<Int, PaginatorAdManager.PlacedAd>).tailMap(index, false)
        for (entry in tail.entries) {
            keys.add(entry.key)
            discarded.add(entry.value)
            destroyAds(entry.value)
        }
        // tailMap returns a view, so clearing it removes these entries from the cached map itself.
        tail.clear()
        for (placedAd in discarded) {
            logImpression(placedAd.ad, placedAd.ad.impression_tracking_urls, PaginatorAdManager.AdEventType.UNPLACED, null, null)
        }
        return keys
    }

    /**
     * Returns the highest cached position: keys {3, 8} give 8, and an empty cache gives -1.
     */
    fun getLastAdIndex(): Int {
        val lastEntry = (cacheSupplier.invoke() as TreeMap<Int, PaginatorAdManager.PlacedAd>).lastEntry()
        if (lastEntry != null) {
            val key: Int? = lastEntry.key
            if (key != null) {
                return key
            }
        }
        return this.unsetIndex
    }

    /**
     * Resets per-feed state. It calls destroyAds for cached ads whose item uses a web view, clears
     * the impression flags, sets loadCount to 0 and marks the manager ready.
     */
    fun clearWebViewAds() {
        this.loadCount = 0
        val values = (cacheSupplier.invoke() as TreeMap<Int, PaginatorAdManager.PlacedAd>).values
        // destroyAds runs only after the scan of the values view has finished, not during it.
        val webViewAds = ArrayList<PaginatorAdManager.PlacedAd>()
        for (placedAd in values) {
            val feedItem = placedAd.ad.item
            if (feedItem != null && feedItem.isAdWithWebView()) {
                webViewAds.add(placedAd)
            }
        }
        for (placedAd in webViewAds) {
            destroyAds(placedAd)
        }
        this.impressionFlags.clear()
        this.ready = true
    }

    /**
     * Chooses, for each ad, whether to run it as a persistent video. VAST ads go to
     * VastVideoOnSubscribe when remote config allows it and the request doesn't skip them. DFP
     * persistent video ads that have a refersTo item go to NativeAdBinder when the config enables
     * them. Every other ad passes through. The first two paths clear manager.ready; the
     * pass-through sets it.
     */
    class PersistentVideoResolver(
        val skipPersistentVideo: Boolean,
        val manager: AdManager,
        val floaterController: FloaterController?,
        val section: Section,
        val index: Int
    ) : RequestFunction<Any, Observable<PaginatorAdManager.PlacedAd>> {
        override fun apply(o: Any): Observable<PaginatorAdManager.PlacedAd> {
            val placedAd = o as PaginatorAdManager.PlacedAd
            val ad = placedAd.ad
            val item = ad.item
            val nativeAd = item?.dfpUnifiedNativeAd
            val refersTo = item?.refersTo
            val vast = ad.isVast()
            if (vast) {
                val remoteConfig = FirebaseRemoteConfig.getInstance()
                // A blank remote value counts as enabled.
                val showPersistentVideoAds = if ((remoteConfig.getString("briefing_show_persistent_video_ads")).isBlank()) true else remoteConfig.getBoolean("briefing_show_persistent_video_ads")
                if (showPersistentVideoAds && !skipPersistentVideo) {
                    manager.ready = false
                    return Observable.create(VastVideoOnSubscribe(manager, floaterController, placedAd, section))
                }
            }
            // A VAST ad that is disabled or skipped still reaches this check and can fall through
            // to the pass-through path.
            if (ad.isDfpPersistentVideo() && refersTo != null && ConfigLoader.getConfig().EnableBriefingDfpPersistentVideoAds && !skipPersistentVideo) {
                manager.ready = false
                return Observable.create(NativeAdBinder(manager, index, placedAd, floaterController, item, section, nativeAd, refersTo))
            }
            manager.ready = true
            return Observable.just(placedAd)
        }
    }

    companion object {
        /**
         * Returns true once more seconds than the cap have passed since
         * last_persistent_video_ad_seen. The preference override replaces the config cap unless it
         * is absent or -1. For example, with an override of 60, a last view 61000 ms ago gives
         * true and exactly 60000 ms gives false. With no record, last seen is 0, so the ad is due.
         */
        @JvmStatic
        fun isPersistentVideoAdDue(): Boolean {
            val preferences = PreferenceStore.preferences()
            val frequencyCapOverride = preferences.getString("pref_key_persistent_video_ad_frequency_cap_override", null)
            val overrideSeconds = Integer.parseInt(frequencyCapOverride ?: "-1")
            val timeoutSeconds = if (overrideSeconds == -1) ConfigLoader.getConfig().ShowPersistentVideoTimeoutSeconds else overrideSeconds.toLong()
            return System.currentTimeMillis() - PreferenceStore.preferences().getLong("last_persistent_video_ad_seen", 0L) > timeoutSeconds * 1000L
        }

        /**
         * Does nothing for ads already marked impressionLogged; this method never sets the flag
         * itself. Otherwise it logs the impression and then posts the optional callback to the
         * main thread.
         */
        @JvmStatic
        fun logImpression(ad: Ad, impressionUrls: List<String>?, eventType: PaginatorAdManager.AdEventType, callback: ImpressionCallback?, view: View?) {
            if (!ad.impressionLogged) {
                PaginatorAdManager.logAdImpression(ad.impressionValue, eventType, impressionUrls, ad, view)
                FlipboardManager.instance.postOnMainThread { callback?.onImpressionLogged() }
            }
        }
    }
}

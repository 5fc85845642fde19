/*
 * Collects shared ad logic in one singleton that builds ad request targeting, reports video ad
 * playback milestones, shows the ad report sheet and logs ad expansion. buildAdRequestParams
 * assembles an ordered key-value map from several sources: the ad unit's own kvs, bidding tags on
 * a flint ad, brand-safety targeting, device and app state, consent strings and account flags. It
 * also reads the experiments map last stored through updateExperiments, so that map should be set
 * before requests are built. reportVideoProgress turns a playback percentage into quartile
 * milestones and uses a BooleanArray owned by the caller to remember which ones it has reported.
 * Each reported milestone fires tracking URLs, posts playback events on the main thread and logs
 * analytics.
 */
package unnamed

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.media.AudioManager
import android.view.View
import com.iab.omid.library.flipboard.adsession.media.PlayerState
import flipboard.ads.OmidScriptLoader
import flipboard.core.R
import flipboard.model.Ad
import flipboard.model.AdMetricValues
import flipboard.model.AdUnit
import flipboard.model.FeedItem
import flipboard.model.Tracking
import flipboard.service.Account
import flipboard.service.PaginatorAdManager
import flipboard.service.FlipboardManager
import flipboard.service.Section
import flipboard.toolbox.usage.UsageEvent
import java.util.Locale
import java.util.Optional

object AdHelper {
    /** The experiments the server last assigned to the user (from a feed's user metadata). */
    var experiments: Map<String, Any>? = null

    /**
     * Replaces the whole map. Passing null still leaves an "experiments" key in later request
     * params, but with a null value.
     */
    fun updateExperiments(experiments: Map<String, Any>?) {
        this.experiments = experiments
    }

    @JvmField
    var adCounter = 0

    @JvmField
    val log: Logger = Logger(AdHelper::class.java.simpleName)

    @JvmField
    var cachedFlag: Optional<Boolean> = Optional.empty()

    /**
     * Gives true only when the parsed appVersion is at or below a fixed ceiling, and isNGL selects
     * which ceiling. A null appVersion always gives false.
     */
    @JvmStatic
    fun isVersionAtMost(appVersion: String?, isNGL: Boolean): Boolean {
        return if (appVersion != null) {
            FlipboardManager.instance!!.parseVersion(appVersion) <= FlipboardManager.instance!!.parseVersion(if (isNGL) "3.4.13" else "4.3.57")
        } else {
            false
        }
    }

    /**
     * A preference override of 0 or more is returned as it is, 0 included. Otherwise the
     * configured range is raised to at least 1. For example, pref "-1" with config 0 gives 1, and
     * pref "3" gives 3.
     */
    @JvmStatic
    val adInsertionRangeFlipping: Int
        get() {
            val string = PreferenceStore.preferences().getString("pref_key_ad_insertion_range_override_flipping", "-1")
            var result = -1
            if (string != null) {
                // The stored text must be an integer, because toInt throws NumberFormatException
                // on anything else.
                result = string.toInt()
            }
            if (result > -1) {
                return result
            }
            val adInsertionRange = ConfigLoader.getConfig().AdInsertionRange
            return if (adInsertionRange < 1) 1 else adInsertionRange
        }

    /**
     * Follows the same rules as adInsertionRangeFlipping, but reads its own preference key and
     * config field.
     */
    @JvmStatic
    val adInsertionRangeNgl: Int
        get() {
            val string = PreferenceStore.preferences().getString("pref_key_ad_insertion_range_override_ngl", "-1")
            var result = -1
            if (string != null) {
                result = string.toInt()
            }
            if (result > -1) {
                return result
            }
            val adInsertionRangeNGL = ConfigLoader.getConfig().AdInsertionRangeNGL
            return if (adInsertionRangeNGL < 1) 1 else adInsertionRangeNGL
        }

    /**
     * Builds a LinkedHashMap, so keys keep the order in which they are set. Keys that are assigned
     * later replace earlier ones of the same name.
     */
    @JvmStatic
    @Suppress("detekt.NestedBlockDepth")
    fun buildAdRequestParams(
        isNativeAd: Boolean,
        isBrandSafetyActive: Boolean,
        position: Int,
        isInstantClick: Boolean,
        adUnit: AdUnit?,
        brandSafetyTargetingKeys: BrandSafetyTargetingKeys?,
        flintAd: Ad? = null,
        advertisingIdStatus: String? = null
    ): LinkedHashMap<String, Any?> {
        val params = linkedMapOf<String, Any?>()
        // initialize with the ad unit's kvs
        adUnit?.kvs?.let {
            // The ad unit kvs go in first, so any fixed key set below with the same name
            // overwrites the ad unit's value.
            params.putAll(it)
        }
        params["ngl"] = if (isNativeAd) "1" else "0"

        if (advertisingIdStatus != null) {
            // This key is added only when the caller passes a status. Otherwise it is absent from
            // the map.
            params["limit_ad_tracking"] = advertisingIdStatus
        }
        params["ad_position"] = position

        // Autoplay counts as allowed only when all three hold: the config flag, the user's
        // autoplay setting and an instant click.
        val isPersistentAutoplayEnabled = ConfigLoader.getConfig().EnableBriefingDfpPersistentVideoAds
                && AutoplaySettings.isAutoplayEnabled() && isInstantClick
        params["autoplay_video_ok"] = if (isPersistentAutoplayEnabled) "1" else "0"

        // flint ad tags
        flintAd?.let {
            it.flcpm?.let { flint_flcpm ->
                PaginatorAdManager.log.d {
                    "flint header bidding: flcpm $flint_flcpm ad_type " +
                            "${flintAd.ad_type} sub_type ${flintAd.sub_type} "
                }
                // A non-VAST ad always sends FLCPM, and a VAST ad sends it only when persistent
                // autoplay is allowed. For example, a VAST ad with autoplay off sends no FLCPM. An
                // override from AdUnitOverrides takes precedence over the ad's own value.
                if (!it.isVast || isPersistentAutoplayEnabled) {
                    params["FLCPM"] = AdUnitOverrides.flcpmOverride() ?: flint_flcpm
                }
            }
            it.flint_bidder?.let { flint_bidder ->
                params["flint_bidder"] = flint_bidder
            }
            it.flint_ad_id?.let { flint_ad_id ->
                params["flint_ad_id"] = flint_ad_id
            }
        }

        // The key is set only on a positive result and is never written as "0".
        if (isBrandSafetyEnabled(isBrandSafetyActive)) {
            params["brand_safety"] = "1"
        }

        // target with stuff from current view
        brandSafetyTargetingKeys?.let { kvs ->
            val turl = kvs.contentUrls
            val w3cTags = kvs.tags
            val keywords = kvs.keywords
            val topics = kvs.adjacentTopics
            val firstAdjacentItemClean = kvs.isFirstUrlClean

            // Each targeting list is added only when it is non-empty, so an empty
            // BrandSafetyTargetingKeys adds no list keys.
            if (w3cTags.isNotEmpty()) {
                params["brand_safety_tags"] = w3cTags
            }
            if (keywords.isNotEmpty()) {
                params["keywords"] = keywords
            }
            if (topics.isNotEmpty()) {
                params["adjacent_topics"] = topics
            }
            if (turl.isNotEmpty()) {
                params["content_urls"] = turl
            }

            kvs.firstContentUrl?.let { firstTurl ->
                params["turl"] = firstTurl
            }
            // isFirstUrlClean can be null, and then the key is left out instead of being sent as
            // "0".
            firstAdjacentItemClean?.let { firstItemIsClean ->
                params["isFirstAdjacentItemClean"] = if (firstItemIsClean) "1" else "0"
            }
        }
        params["connection"] = FlipboardManager.instance!!.networkManager.connectionType()

        // Entries are joined as key:value pairs with commas in the map's iteration order, so {a=1,
        // b=x} becomes "a:1,b:x". A null map stores a null value under this key.
        params["experiments"] = experiments?.entries?.joinToString(",") { "${it.key}:${it.value}" }
        params["app_id"] = FlipboardManager.instance!!.appContext.packageName

        val appContext = FlipboardManager.instance!!.appContext
        try {
            val applicationInfo = appContext.packageManager
                .getApplicationInfo(appContext.packageName, PackageManager.GET_META_DATA)
            // "bundle_status" is set only when the app carries the system or updated-system flag.
            // Otherwise, or when the package lookup throws NameNotFoundException, the key is left
            // out.
            if ((applicationInfo.flags and (
                    ApplicationInfo.FLAG_SYSTEM or
                            ApplicationInfo.FLAG_UPDATED_SYSTEM_APP
                    )) != 0
            ) {
                params["bundle_status"] = "1"
            }
        } catch (ignored: PackageManager.NameNotFoundException) {
            // ignored
        }

        val promotionId = PreferenceStore.preferences()
            .getString("install_promotion_id", null)
        promotionId?.let {
            params["promotion"] = it
        }

        // The same GPP string is sent under two keys, "gpp" and "usnat_privacy".
        ConsentHelper.getGppString()?.let { usnatPrivacyString ->
            params["gpp"] = usnatPrivacyString
            params["usnat_privacy"] = usnatPrivacyString
        }

        ConsentHelper.getGppSid()?.let { gppSidString ->
            params["gpp_sid"] = gppSidString
        }

        ConsentHelper.usPrivacyString?.let { usPrivacyString ->
            params["us_privacy"] = usPrivacyString
        }

        ConsentHelper.gdprConsentString?.let { gdprString ->
            params["eu_privacy"] = gdprString
        }

        // Unlike the optional keys above, the three has_* flags are always present, as "0" or "1".
        params["has_location"] = when {
            LocationHelper.lastKnownLocation == null -> "0"
            else -> "1"
        }

        params["has_email"] = when {
            getAccount()?.userService?.email == null -> "0"
            else -> "1"
        }

        params["has_verified_email"] = when {
            // Both a null and a false confirmedEmail give "0". A missing account also gives "0".
            getAccount()?.userService?.confirmedEmail != true -> "0"
            else -> "1"
        }

        return params
    }

    /**
     * Returns the current user's account for the "flipboard" service, or null when there is none.
     * The has_email checks above read it.
     */
    private fun getAccount(): Account? {
        return FlipboardManager.instance.currentUser.getAccount("flipboard")
    }

    @JvmStatic
    fun getAdUnitForSection(section: Section): AdUnit? {
        // Gives null when the section has no ad hints.
        return section.meta.adHints?.getGamAdUnit()
    }

    @JvmStatic
    fun isBrandSafetyEnabled(isBrandSafetyActive: Boolean): Boolean {
        //is device in en/US
        val isInEnAmerica = (Locale.getDefault().language == Locale.US.language
                && Locale.getDefault().country == Locale.US.country)
        return when {
            // Gives false when the app is restricted, when isBrandSafetyActive is true, or when
            // the default locale is not exactly en-US.
            FlipboardManager.instance!!.isRestricted() || isBrandSafetyActive || !isInEnAmerica -> false
            else -> {
                val minimumAppVersion = ConfigLoader.getConfig().AdBrandSafetyMinAppVersion
                // isBrandSafetyActive is always false at this point, so the non-NGL ceiling
                // applies. The value compared is the configured minimum version, so a null config
                // value gives false.
                isVersionAtMost(minimumAppVersion, isBrandSafetyActive)
            }
        }
    }

    /**
     * Track impression and progress for a video ad
     *
     * @param position the position of the media (percentage)
     * @param columnStates which progress milestones were already reported
     */
    @JvmStatic
    @Synchronized
    fun reportVideoProgress(
        feedItem: FeedItem? = null,
        position: Int,
        adImpressionValues: AdMetricValues?,
        mediaSession: AdMediaSession? = null,
        totalMediaDurationInSec: Float = 0f,
        context: Context? = null,
        trackingUrls: List<Tracking>?,
        columnStates: BooleanArray,
        isNativeAd: Boolean,
        isInstantClick: Boolean,
        isPersistentVideo: Boolean = false
    ) {
        // A value outside 0..100 is sent to the crash reporter and ignored, and no milestone state
        // changes.
        if (position !in 0..100) {

            CrashReporter.report(
                null,
                IllegalStateException("Position percentage is wrong $position")
            )
            return
        }
        val videoMilestonePercentage = 25
        // The result is 0 for 0..24, 1 for 25..49, and so on up to 4 for exactly 100, so
        // columnStates needs at least five entries.
        val videoMilestoneIndex = position / videoMilestonePercentage
        (videoMilestoneIndex downTo 0).forEach { milestone ->
            if (columnStates[milestone]) {
                // earlier milestones were already reported
                return
            }

            // needs to be true regardless if any trackingUrls or impression pixels were used
            if (adImpressionValues != null) {
                // The loop walks down from the current milestone and stops at the first one
                // already reported, which catches up any skipped milestones in descending order.
                // For example, with states [T,F,F,F,F] and position 60, milestone 2 fires, then 1,
                // and the loop stops at 0. A milestone is marked only when adImpressionValues is
                // non-null, so with null values nothing is recorded and nothing fires on any call.
                columnStates[milestone] = true
                PaginatorAdManager.logAdMetricFlag(
                    adImpressionValues.getImpressionForPosition(milestone), null, false,
                    isNativeAd, isInstantClick
                )

                // The metric flag above is logged even without tracking URLs. Only the URLs,
                // posted events and analytics for each milestone depend on trackingUrls being
                // non-null.
                if (trackingUrls != null) {
                    when (milestone) {
                        0 -> {
                            // If there are multiple start items, fire only the first.
                            fireTrackingUrls(
                                trackingUrls
                                    .firstOrNull { it.start != null }
                                    ?.start
                            )

                            // capture volume
                            var volume = 0f
                            if (context != null) {
                                val audio =
                                    context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                                val streamVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC)
                                val streamMaxVolume =
                                    audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                                // Volume stays 0 when the stream is muted or its maximum is 0. For
                                // example, stream 5 of max 15 gives about 0.33, and the value is
                                // capped at 1.
                                if (streamMaxVolume > 0 && streamVolume > 0) {
                                    volume = streamVolume.toFloat() / streamMaxVolume
                                    volume = if (volume > 1) 1f else volume
                                }
                            }

                            FlipboardManager.instance!!.postOnMainThread(
                                VideoStartEvent(mediaSession, totalMediaDurationInSec, volume)
                            )

                            // the creative impression (only if it's not null)
                            feedItem?.flintAd
                                ?.let { ad ->
                                    val impressionTrackingUrls = mutableListOf<String>()
                                    // The flint ad's own impression URLs come first, followed by
                                    // any VAST impression URLs. The creative impression is logged
                                    // only when the feed item has a flint ad.
                                    ad.impression_tracking_urls?.let { urls ->
                                        impressionTrackingUrls.addAll(urls)
                                    }

                                    feedItem.vast?.Ad?.Impression?.let { vastImpressionTrackingUrls ->
                                        impressionTrackingUrls.addAll(vastImpressionTrackingUrls)
                                    }

                                    PaginatorAdManager.logAdImpression(
                                        ad.getImpressionValue(),
                                        PaginatorAdManager.AdEventType.IMPRESSION,
                                        impressionTrackingUrls,
                                        ad,
                                        null
                                    )

                                    FlipboardManager.instance!!.postOnMainThread(
                                        VideoImpressionEvent(mediaSession)
                                    )
                                }
                            // At milestone 0 a persistent video logs "see_persistent_video_ad"
                            // before the general "playback_percent_0" event.
                            if (isPersistentVideo) {
                                FlipboardManager.instance!!.analytics
                                    .logEvent("see_persistent_video_ad", null)
                            }
                            FlipboardManager.instance!!.analytics.logEvent("playback_percent_0", null)
                        }

                        // This is the first quartile, and the analytics event logged here is
                        // "playback_percent_25".
                        1 -> {
                            // Log video tracking events
                            fireTrackingUrls(
                                trackingUrls
                                    .firstOrNull { it.firstQuartile != null }
                                    ?.firstQuartile
                            )
                            FlipboardManager.instance!!.postOnMainThread(
                                FirstQuartileEvent(mediaSession)
                            )
                            FlipboardManager.instance!!.analytics.logEvent("playback_percent_$videoMilestonePercentage", null)
                        }

                        // This is the midpoint, and the analytics event logged here is
                        // "playback_percent_50".
                        2 -> {
                            fireTrackingUrls(
                                trackingUrls
                                    .firstOrNull { it.midpoint != null }
                                    ?.midpoint
                            )
                            FlipboardManager.instance!!.postOnMainThread(
                                MidpointEvent(mediaSession)
                            )

                            FlipboardManager.instance!!.analytics
                                .logEvent("playback_percent_${videoMilestonePercentage * 2}", null)
                        }

                        // This is the third quartile, and the analytics event logged here is
                        // "playback_percent_75".
                        3 -> {
                            fireTrackingUrls(
                                trackingUrls
                                    .firstOrNull { it.thirdQuartile != null }
                                    ?.thirdQuartile
                            )
                            FlipboardManager.instance!!.postOnMainThread(
                                ThirdQuartileEvent(mediaSession)
                            )

                            FlipboardManager.instance!!.analytics
                                .logEvent("playback_percent_${videoMilestonePercentage * 3}", null)
                        }

                        // This is completion, and the analytics event logged here is
                        // "playback_percent_100". A persistent video also logs a separate
                        // completion event.
                        4 -> {
                            fireTrackingUrls(
                                trackingUrls
                                    .firstOrNull { it.complete != null }
                                    ?.complete
                            )
                            FlipboardManager.instance!!.postOnMainThread(
                                VideoCompleteEvent(mediaSession)
                            )

                            FlipboardManager.instance!!.analytics
                                .logEvent("playback_percent_${videoMilestonePercentage * 4}", null)

                            if (isPersistentVideo) {
                                FlipboardManager.instance!!.analytics.logEvent(
                                    "persistent_video_ad_completed", null
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    @JvmStatic
    fun fireTrackingUrls(urls: List<String>?) {
        // A null list is skipped, so callers can pass the result of a firstOrNull lookup directly.
        if (urls != null) {
            PaginatorAdManager.fireTrackingUrls(urls)
        }
    }

    /**
     * Returns true when the id starts with any configured prefix. For example, the prefix "abc"
     * matches "abc_feed". A null id gives false.
     */
    @JvmStatic
    fun isGamOnlyUnit(adUnitId: String?): Boolean {
        if (adUnitId != null) {
            val unitIds = ConfigLoader.getConfig().GAMOnlyUnitIdPrefixes
            for (unitId in unitIds) {
                if (adUnitId.startsWith(unitId)) return true
            }
        }
        return false
    }

    @JvmStatic
    fun showAdReportDialog(context: Context, section: Section?, item: FeedItem, adView: View) {
        // This "exit" event is built here but not submitted. It is handed on to the report action
        // and to the dismiss listener.
        UsageEvent.create(
            UsageEvent.EventAction.exit,
            UsageEvent.EventCategory.general
        ).apply {
            set(
                UsageEvent.CommonEventData.type,
                UsageEvent.EventDataType.report_ad
            )
            item.adHolder?.let { adHolder ->
                adHolder.ad?.queryId?.let {
                    set(UsageEvent.CommonEventData.ad_query_id, it)
                }
            }

            val sectionPage = ActionSheetBuilder(context)
            val toxicWarningState = ToxicWarningState()

            // The action and the dismiss listener below share one ToxicWarningState instance.
            val reportAction = ReportAdAction(context, sectionPage, section, item, adView, this, toxicWarningState)

            sectionPage.addHeaderFromResource(R.string.ad_reporting_title)
            // The sheet lists five report options. The broken option passes 1, the deceptive,
            // irrelevant and inappropriate options pass 0, and the scam option passes no second
            // argument.
            ActionSheetBuilder.addItem(
                sectionPage,
                R.string.ad_reporting_deceptive,
                0,
                0,
                0,
                false,
                ReportDeceptiveClick(reportAction, 0),
                510
            )
            ActionSheetBuilder.addItem(
                sectionPage,
                R.string.ad_reporting_broken,
                0,
                0,
                0,
                false,
                ReportBrokenClick(reportAction, 1),
                510
            )
            ActionSheetBuilder.addItem(
                sectionPage,
                R.string.ad_reporting_irrelevant,
                0,
                0,
                0,
                false,
                ReportIrrelevantClick(reportAction, 0),
                510
            )
            ActionSheetBuilder.addItem(
                sectionPage,
                R.string.ad_reporting_inappropriate,
                0,
                0,
                0,
                false,
                ReportInappropriateClick(reportAction, 0),
                510
            )
            ActionSheetBuilder.addItem(
                sectionPage,
                R.string.ad_reporting_scam,
                0,
                0,
                0,
                false,
                ReportScamClick(reportAction),
                510
            )

            // The dismiss listener gets the same exit event and warning state that the report
            // action uses.
            sectionPage.dialog.setOnDismissListener(ReportDismissListener(this, toxicWarningState))
            sectionPage.show()

            // A separate "enter" event with the same type and query id is submitted right after
            // the sheet is shown.
            UsageEvent.create(UsageEvent.EventAction.enter, UsageEvent.EventCategory.general).apply {
                set(UsageEvent.CommonEventData.type, UsageEvent.EventDataType.report_ad)
                item.adHolder?.let { adHolder ->
                    adHolder.ad?.queryId?.let {
                        set(UsageEvent.CommonEventData.ad_query_id, it)
                    }
                }
            }.submit()
        }
    }

    @Synchronized
    fun onAdExpand(
        adImpressionValues: AdMetricValues?,
        flintAd: Ad?,
        mediaSession: AdMediaSession?,
        trackingUrls: List<Tracking>?
    ) {
        // Logs the tap_to_expand metric together with the flint ad, and any null values are passed
        // through as they are.
        PaginatorAdManager.logAdMetricFlag(
            adImpressionValues?.tap_to_expand, flintAd, true,
            null, false
        )
        // A failure in the OMID player-state change goes to the OMID error handler instead of
        // propagating, so the fullscreen tracking URLs below still fire.
        try {
            mediaSession?.mediaEvents?.playerStateChange(PlayerState.EXPANDED)
        } catch (ex: Exception) {
            OmidScriptLoader.errorHandler.invoke(ex, null)
        }
        // Only the first tracking entry that has fullscreen URLs is used.
        fireTrackingUrls(trackingUrls
            ?.firstOrNull { it.fullscreen != null }
            ?.fullscreen)
    }
}

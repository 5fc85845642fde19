/*
 * Holds the app's settings as one model object, with a built-in default for each feature switch,
 * fetch count, time interval, URL, domain list and ad parameter. Properties declared as var with a
 * private setter are never assigned inside the class, so after construction they keep their
 * defaults unless something writes them around Kotlin visibility. Several ad and reader properties
 * are initialized from properties declared above them, so declaration order decides what they
 * hold. The companion pairs one string setting with the shared preference key it is stored under.
 */
package flipboard.model

import androidx.annotation.Keep
import java.util.Collections
import unnamed.BaseModel

class ConfigSetting : BaseModel() {
    var AppRatingURL: String? = null
        private set
    val AppRatingBriefingURL = "market://details?id=example.briefing.app"
    val AppDownloadUrlForShareMagazine = "https://short-link.example/JV3P8v"
    val AppDownloadUrlForSharePackage = "https://short-link.example/m4vBFA"
    val AppDownloadUrlForShareItem = "https://short-link.example/q2c-.t"
    val InvalidateSessionWhenUserLogsOut = true
    val FeedFetchInitialItemCount = 10
    val FeedFetchLoadMoreItemCount = 20
    val MaxFavoritesCount = 10
    val MaxSavedItemCount = 30
    /**
     * 64800 seconds is 18 hours.
     */
    val MaxStateRestoreAgeSeconds = 64800L
    val TermsOfUseURLString = ""
    val PrivacyPolicyURLString = ""
    val PrivacyPolicyUpdatedTimestamp = 1672531200L
    val CopyrightUrl = "https://about.news-app.example/copyright/?fromApp=true"
    val TrademarkUrl = "https://about.news-app.example/trademark/?fromApp=true"
    val AccountHelpURLString = "https://accounts.news-app.example/accounts/help"
    var Pins: List<PinWrapper>? = null
        private set
    val PasswordMinLength = 8
    val confirmEmailPromptDelayDays = 7
    var EnableSamsungSso = false
        private set
    val ImageMaxFullBleedRatioDifference = 0.5f
    /**
     * Holds the same two domains as MuteImmuneDomainList on the next line, but as a separate list
     * instance, so the two lists can be changed here independently.
     */
    val ImageAttributionDomainBlacklist = listOf("short-link.example", "news-app.example")
    val MuteImmuneDomainList = listOf("short-link.example", "news-app.example")
    val FlipboardTvHomeContentsNoSub: List<FlipboardTvContentGroup> = listOf(FlipboardTvContentGroup("thanks/editorsPicks"), FlipboardTvContentGroup("thanks/trending"), FlipboardTvContentGroup(null, ""), FlipboardTvContentGroup(null, "Publishers"))
    val FlipboardTvLocalRemoteId = "thanks/local"
    val FlipboardTVMaxItemsToShow = 7
    /**
     * The getter never returns null: a null field reads as an empty string, and each "%@"
     * placeholder becomes "%s" so the result suits String.format, e.g. "app %@" is returned as
     * "app %s". The stored field itself is left unchanged.
     */
    var WebViewRefererString: String? = null
        get() = if (field != null) field!!.replace("%@", "%s") else ""
        private set
    var WebViewAppIntentBlacklist: List<String>? = null
        private set
    val FacebookSingleSignOnReadPermissions = "public_profile,email,user_friends,user_photos,user_likes"
    val PhotoSaveDomainBlacklist = listOf("www.500px.com")
    val AdDestinationDomainBlocklist: List<String> = emptyList()
    val UsageV2Host = "https://ue.news-app.example/usage"
    val BetaUsageV2Host = "https://ue-test.news-app.example/usage"
    val NotificationFetchLimitOverride = 50
    /**
     * 600 seconds is 10 minutes; the maximum on the next line, 7200 seconds, is 2 hours, twelve
     * times the base interval.
     */
    val DaydreamFeedFetchInterval = 600L
    val DaydreamFeedFetchIntervalMax = 7200L
    @Keep
    val EnableBranchSdkMinAppVersion = "4.3.20"
    val EnableActivityPubFeatures = true
    val EnableFeedTuning = false
    val PushNotificationPermissionDialogCooldownMillis = 2419200000L // 28 days
    val PauseNetworkAfterBackgroundedDelay = 60L
    val PauseNetworkAfterBackgroundedDelayWifi = 60L
    val HappyUserMinimumDaysSinceLastCrash = 7
    val HappyUserMinimumDetailViewsSinceLastCrash = 4
    val HappyUserHasOwnLocale = true
    val ActiveUserMinimumAppUsesPeriod = 7
    val ActiveUserMinimumAppUsesLastPeriod = 7
    /**
     * 86400 seconds is one day; the repeat delay of 345600 seconds on the next line is four days.
     */
    val FirstRunNotificationInitialDelay = 86400L
    val FirstRunNotificationRepeatDelay = 345600L
    val FirstRunNotificationMaxTimes = 3
    val MaxNumberEmailsPerLookupRequest = 100
    val DefaultMagazineImageURLString = "https://cdn.news-app.example/assets/invite-contributor/empty-page-background.jpg"
    val AllowUsingPreloadedArticleContent = true
    val allowSharingImageData = true
    var PushNotificationSettings: List<String>? = null
        private set
    var PushNotificationSettingsGrouped: PushNotificationSettingInfo? = null
        private set
    var PushNotificationSettingsDefaults: Map<String, Any>? = null
        private set
    val MaxTimesToDisplayRateMe = 2
    /**
     * The rate-me launch and time thresholds start at zero and, like every private-setter var
     * here, have no assignment in this class; the cap of two showings above is a fixed val.
     */
    var MinLaunchesToDisplayRateMe = 0
        private set
    var MinTimeToDisplayRateMe = 0L
        private set
    var MinTimeToDisplayRateMeAfterRateLater = 0L
        private set
    val EnableWebViewJavascript = true
    val WebViewClearCacheTimeout = 10000L
    val WebViewClearCacheProgressLimit = 5
    val BriefingTopicCardRowLimit = 3
    var EnableBriefingAds = false
        private set
    val InstallFlipboardShortcutFromBriefing = true
    val EnableFlipboardIconInAppDrawerFromBriefing = true
    /**
     * 1800 seconds is 30 minutes, and the dismiss timeout on the next line, 604800 seconds, is
     * seven days.
     */
    val BriefingAutoRefreshTimeoutSeconds = 1800L
    val BriefingHideTopicCardAfterDismissTimeoutSeconds = 604800L
    val BriefingAdsLimit = 4
    val BriefingMraidAdsTimeoutSeconds = 5L
    val DfpMraidAdsTimeoutSeconds = 5L
    /**
     * Also 1800 seconds, the same 30 minutes as the briefing auto-refresh timeout.
     */
    val ShowPersistentVideoTimeoutSeconds = 1800L
    val AdInsertionRange = 3
    val AdInsertionRangeNGL = 3
    /**
     * AdPacing and the properties that copy it below, AdPacingNGL, AdProductOverrides,
     * AdEngineeringOverrides and both DFPMinAppVersionBanner properties, all reference this one
     * empty map instance, so they start empty and identical.
     */
    val AdPacing: Map<String, List<Int>> = emptyMap()
    /**
     * Initialized from AdPacing, so it must stay below that declaration; Kotlin runs property
     * initializers top to bottom, and a property read before its own initializer has run is still
     * null.
     */
    val AdPacingNGL = AdPacing
    val DetailAdPacing = 2
    val DetailAdRefreshInterval = 15L
    val AdPrep = -1
    val AdPrepNGL = -1
    /**
     * Collections.singletonMap gives an immutable map with only the "en" key, so a lookup for any
     * other language code returns null rather than a word list.
     */
    val AdBrandSafetyUselessWords = Collections.singletonMap("en", listOf(
        "a", "the", "of", "at", "on", "is", "for", "so", "as", "not", "with", "will", "off",
        "about", "its", "by", "like", "this", "these", "most", "few", "why", "when", "how", "who", "what"
    ))
    var UseBrandSafetyWithNativeSystemTemplateAds = false
        private set
    var PrerollVideoMinAppVersion: String? = null
        private set
    var DetailAdRefreshMinAppVersion: String? = null
        private set
    var AdBrandSafetyMinAppVersion: String? = null
        private set
    var DFPMinAppVersionNative: String? = null
        private set
    var DFPMinAppVersionNativeBriefing: String? = null
        private set
    val GAMOnlyUnitIdPrefixes = listOf("/AD_NETWORK_CODE/news-app/editorial/magazine-takeover")
    /**
     * The cast changes only the declared type; the value is still the same empty map held by
     * AdPacing.
     */
    val AdProductOverrides: Map<String, String> = AdPacingNGL as Map<String, String>
    val AdEngineeringOverrides = AdProductOverrides
    /**
     * Like the override maps, this reuses the empty list from AdDestinationDomainBlocklist under a
     * different declared element type, and ReaderLocaleBlacklist further down reuses it again, so
     * all three are the same empty list.
     */
    val NGLFeedConfigs: List<NglFeedConfig> = AdDestinationDomainBlocklist as List<NglFeedConfig>
    var DFPMinAppVersionLegacyVideoCustomTemplate: String? = null
        private set
    var DFPMinAppVersionLegacyVideoCustomTemplateBriefing: String? = null
        private set
    val DFPMinAppVersionBanner = AdEngineeringOverrides
    val DFPMinAppVersionBannerBriefing = DFPMinAppVersionBanner
    var DFPMinAppVersionNativeCustomTemplate: String? = null
        private set
    var DFPMinAppVersionNativeCustomTemplateBriefing: String? = null
        private set
    var DFPMinAppVersionFSACustomTemplate: String? = null
        private set
    val DFPMinAppVersionPromotedContentCustomTemplate = "4.3.27"
    var DFPMinAppVersionPromotedCollectionCustomTemplate: String? = null
        private set
    val DFPMinAppVersionPromotedStoryboardCustomTemplate = "4.2.55"
    val EnableBriefingDfpPersistentVideoAds = true
    var DisableWhitespaceTapsInDFPNativeAds = false
        private set
    val DisableRenderRateFlipBeforeFirstAd = true
    val AdPlacementUsageEventPercentToLog = 20
    val PrerollVideoAdTag =
        "https://pubads.g.doubleclick.nes/gampad/adr?iu=/AD_NETWORK_CODE/news-app/news-app-tv&description_url=[placeholder]&tfcd=0&npa=0&sz=640x480&gdfp_req=1&output=vast&unviewed_position_start=1&env=vp&impl=s&correlator="
    val PrerollVideoAdPacingPercentToCallAd = 30
    val PrerollVideoAdPacingMinSecondsBetweenAds = 15L
    val PrerollVideoAdMinContentDuration = 30
    var DisableAdReportButton = false
        private set
    var UseBrandSafetyWith300x250BannerAds = false
        private set
    var UseBrandSafetyWith300x600BannerAds = false
        private set
    var UseBrandSafetyWith360x470BannerAds = false
        private set
    var UseBrandSafetyWithFullscreenBannerAds = false
        private set
    val DisableConsentCCPA = true
    val DisableConsentGDPR = true
    val PlayerAutoPlayCountDownSeconds = 7L
    var DisableLocationMonitoring = false
        private set
    var LogUpdateFeedFailuresCausedByNetworkErrors = false
        private set
    var PingIntervalSeconds = 0L
        private set
    var MagazineFetchInterval = 0L
        private set
    var RefetchSectionsAndConfigJSONBackgroundDuration = 0L
        private set
    /**
     * The only Float among the interval settings; the other intervals here are Long.
     */
    var UsageSessionRefreshInterval = 0f
        private set
    /**
     * Must stay below NGLFeedConfigs, whose value it reads while the object is being initialized.
     */
    val ReaderLocaleBlacklist: List<String> = NGLFeedConfigs as List<String>
    var TopicLocales: List<String>? = null
        private set
    var TopicLanguageCodes: List<String>? = null
        private set
    var TopicCountryCodes: List<String>? = null
        private set
    var ReaderEnabled = false
        private set
    var EnableStorySearch = false
        private set
    var ReaderEduEnabled = false
        private set
    val AllowedVideoFileExtensions = listOf(".mp4", ".m3u8", ".mov")
    val AllowedVideoMimeTypes = listOf("video/mp4", "application/x-mpegurl")
    /**
     * 900000 milliseconds is 15 minutes.
     */
    val LocationIntervalMs = 900000L
    val LocationAvailableLocales = listOf("en_US", "en_CA")
    val DebugUsers = listOf("1000000001", "1000000002", "1000000003", "1000000004", "1000000005", "1000000006")
    var DisableAmazonTAM = false
        private set
    var DisableAmazonTAMBriefing = false
        private set
    val UndoScrollToTopThreshold = 10
    val HistoryMaxItemCount = 400
    var DisableLiveRampUnifiedId = false
        private set
    var DisableUserCommsApi = false
        private set
    val CommunityGuidelinesURLString = "https://about.news-app.example/community-guidelines/"
    val DomainsToAllowAutoPlayInWebView = listOf("foxsports.com.au")
    var EnablePersonalizeForYou = false
        private set
    var DisableAdReportAttachmentUpload = false
        private set
    /**
     * 43200000 milliseconds is 12 hours, while MaxStateRestoreAgeSeconds near the top allows 18
     * hours, given in seconds.
     */
    val ItemStateRestoreMaximumAgeIntervalMillis = 43200000L
    val ForceNglForTopicSpaces = true
    /** Fetch a section on opening even when it already holds items. */
    var AlwaysFetch = false
        private set
    /** "disabled" makes the user pull past the last page to load more. */
    var AutoLoadMore: String? = null
        private set
    val NoDynamicHomeMinimumUidV2 = 3810000000L
    val UseGsonJsonReader = true
    val ForYouSearchTopicDisplayCount = 25
    val ForYouSearchMagazineDisplayCount = 18
    val ForYouRecommendedTopicDisplayCount = 25
    val ForYouRecommendedMagazineDisplayCount = 18
    val EnableResetUserInterceptor = true
    val EnableWebViewReloadCache = true
    val EnableVenetiaNotes = true
    val EnableVenetiaMagazineAdvancement = true

    /**
     * The map can use the constant declared after it because a const val is inlined at compile
     * time, so declaration order inside the companion doesn't matter; Collections.singletonMap
     * makes it an immutable map with exactly one entry.
     */
    companion object {
        // Maps string config flag names to the shared preference keys they are stored under.
        val stringConfigFlagsToSharedPrefMap: Map<String, String> =
            Collections.singletonMap(
                "EnableBranchSdkMinAppVersion",
                PREF_KEY_CONFIG_STRING_ENABLE_BRANCH_SDK_MIN_APP_VERSION
            )

        /**
         * Its text is the key under which the value is stored in shared preferences, so changing
         * it would leave values saved under the old key unread through this constant.
         */
        const val PREF_KEY_CONFIG_STRING_ENABLE_BRANCH_SDK_MIN_APP_VERSION = "pref_key_config_string_enable_branch_sdk_min_app_version"
    }
}

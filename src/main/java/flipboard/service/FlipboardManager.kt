/*
 * Keeps the process-wide state that other code reaches through the companion's instance: the
 * context, the main-thread handler, the current user, lazily built clients, display facts and
 * fixed feature switches. The constructor stores itself in instance before the later properties
 * are initialized. The user is restored from the stored uid, and each later assignment loads the
 * new user and persists its uid. Server resource files are shared by name and refreshed through a
 * post to the main handler. Background work goes to one single-threaded executor, so tasks given
 * to runInBackground run one at a time in submission order.
 */
package flipboard.service

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.res.Resources
import android.graphics.Typeface
import android.os.Handler
import android.provider.Settings
import com.google.firebase.analytics.FirebaseAnalytics
import flipboard.activities.LogOutActivity
import flipboard.model.ConfigService
import flipboard.model.CrashInfo
import flipboard.model.FeedItem
import unnamed.ActivityFetcher
import unnamed.BaseFlipboardApplication
import unnamed.LocaleUtils
import unnamed.BranchService
import unnamed.FeedKeyUtil
import unnamed.FlipboardApiService
import unnamed.IssueTrackerClient
import unnamed.JsonHelper
import unnamed.Logger
import unnamed.MobileDataMonitor
import unnamed.MultiAction
import unnamed.NetworkMonitor
import unnamed.PreferenceStore
import unnamed.ProfileChangedEvent
import unnamed.RemoveAccountsTask
import unnamed.ResourceLoader
import unnamed.ServiceRegistry
import unnamed.UidStore
import java.io.File
import java.util.Timer
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.hypot
import okhttp3.Interceptor

/**
 * The app-wide service hub: the application context, the main-thread handler, the signed-in
 * user and the network clients. Created once by the app component; the newest one is [instance].
 */
class FlipboardManager(
    @JvmField val appContext: Context,
    @JvmField val mainHandler: Handler,
    private val mainThread: Thread,
    @JvmField val networkMonitor: NetworkMonitor,
    @JvmField val interceptors: List<Interceptor>,
    val branchService: BranchService,
    uidStore: UidStore,
) {
    /**
     * homeMode picks TABLET_TOC when isTablet is true and HOME_CAROUSEL otherwise.
     */
    enum class HomeMode { HOME_CAROUSEL, TABLET_TOC }

    enum class LoginResult { SUCCEEDED }

    @JvmField val log = Logger("service")
    @JvmField val crashInfo = CrashInfo()
    /**
     * The second argument makes this a daemon timer, so its scheduled tasks do not keep the
     * process alive.
     */
    @JvmField val timer = Timer("flipboard", true)
    /**
     * Resolved on the first read of value and reused after that.
     */
    @JvmField val cacheDirectory: Lazy<File> = lazy { appContext.cacheDir }
    @JvmField val sectionPageTemplates: Lazy<List<flipboard.model.SectionPageTemplate>> = lazy { unnamed.PageTemplates.templates }
    /**
     * A linear scan by name that forces the template list on the first call; null when no template
     * has that name.
     */
    fun getPageTemplate(name: String) = sectionPageTemplates.value.firstOrNull { it.name == name }
    /**
     * Keyed by resource name; getCachedResource reads and fills it only while synchronized on the
     * map itself.
     */
    @JvmField val cachedResources = HashMap<String, CachedResource>()
    /** The server's strings for the current locale, set by DynamicStringsLoader. */
    @JvmField @Volatile var dynamicStrings: Map<String, Any>? = null

    // Where the current launch came from, set by the entry points (launcher, links, notifications).
    @JvmField var launchFrom: String? = null
    @JvmField var sessionLaunchFrom: String? = null
    @JvmField var lastUrl: String? = null

    /** The version the install referrer named for this install; read once, and cleared when the referrer stores a new one. */
    @JvmField var installedVersionCache: String? = null
    /**
     * A stored value is cached after the first read. When the preference is absent, the cache
     * stays null, so every read goes back to the preferences.
     */
    val installedVersion: String?
        get() = installedVersionCache ?: PreferenceStore.preferences().getString("installed_version", null).also { installedVersionCache = it }

    /** The activity in the foreground, set by the activities as they resume and stop. */
    @JvmField var currentActivity: Activity? = null
    /**
     * setCurrentSection changes this only while the caller's previous section is still the current
     * one.
     */
    @JvmField var currentSection: Section? = null

    /** A relogin prompt is showing, so no second one opens. */
    @JvmField var isReloggingIn = false

    /** A login still running in the background; the login screen's back key waits for it. */
    @JvmField var pendingLogin: kotlinx.coroutines.Job? = null

    /** A login is still running, so taps that act on the account or the screen wait for it. */
    fun isBusy() = pendingLogin?.isActive == true

    /** The service the user last logged in to. */
    @JvmField var authenticatedService: String? = null

    /**
     * Only records the service name; currentUser is left unchanged.
     */
    fun setHasAuthenticatedResult(service: String) {
        authenticatedService = service
    }

    /** Search terms popular now, from the server's trendingSearches.json; empty until it has loaded. */
    var trendingSearches: List<String> = emptyList()
        get() {
            // Reading value forces the lazy, which registers the callback with the shared resource
            // on the first read only; later reads just return the field.
            trendingSearchesResource.value
            return field
        }
    private val trendingSearchesResource = lazy { getCachedResource("trendingSearches.json", TrendingSearchesLoadCallback(this)) }

    val analytics: FirebaseAnalytics by lazy { FirebaseAnalytics.getInstance(appContext) }
    /**
     * Built on first use and then shared. The cast throws ClassCastException unless appContext is
     * the app's BaseFlipboardApplication.
     */
    val flapClient: FlapClient by lazy { FlapClient(appContext as BaseFlipboardApplication) }
    val apiClient: FlipboardApiService by lazy { FlipboardApiService() }
    val jiraApi: IssueTrackerClient by lazy { IssueTrackerClient() }

    /** Connectivity, the mobile-data setting and the shared HTTP client. */
    val networkManager: MobileDataMonitor by lazy { MultiAction(this, 0).invoke() as MobileDataMonitor }
    internal val activityFetcher: ActivityFetcher by lazy { ActivityFetcher() }

    init {
        // This init block comes before currentUser's initializer, so instance already points here
        // while that user loads. Every construction overwrites instance. Because instance is
        // lateinit, reading it before the first construction throws.
        instance = this
    }

    /** The signed-in user, or an anonymous user under the stored uid. Replaced on login/logout. */
    var currentUser: AppUser = AppUser(PreferenceStore.preferences().getString(PREF_UID, null) ?: AppUser.ANONYMOUS_UID).also { it.load() }
        set(user) {
            // The user is loaded before it is published. Its uid is then persisted, so the next
            // construction restores the same user.
            user.load()
            field = user
            PreferenceStore.preferences().edit().putString(PREF_UID, user.uid).apply()
        }

    /** Asks the user to confirm signing out, on the sign-out screen. */
    fun requestSignOut(activity: Activity) {
        activity.startActivity(Intent(activity, LogOutActivity::class.java))
    }

    /** Signs the user out: the anonymous user takes the place of the signed-in one. */
    fun logOut() {
        // Assigning through the setter loads the anonymous user and stores its uid before the
        // profile event is emitted.
        currentUser = AppUser(AppUser.ANONYMOUS_UID)
        AppUser.eventBus.subject.onNext(ProfileChangedEvent(currentUser))
    }

    /** Removes the current user's account of the connected [service] from this device. */
    fun logoutService(service: String?) {
        val user = currentUser
        // Returns without any work when the user has no account for service.
        val account = user.getAccount(service) ?: return
        // The user is captured before the task is queued, so the removal runs against that user
        // even if currentUser changes before the background thread reaches it.
        runInBackground { user.database.runTransaction("accounts", true, RemoveAccountsTask(user, listOf(account))) }
    }

    val appResources: Resources get() = appContext.resources
    val displayWidth: Int get() = appResources.displayMetrics.widthPixels
    val displayHeight: Int get() = appResources.displayMetrics.heightPixels

    /** Screen diagonal in inches. */
    @JvmField val screenSize: Lazy<Float> = lazy {
        // Pixels divided by dots per inch give inches on each axis, and hypot gives the diagonal.
        // For example, 1080 by 2340 px at 420 dpi gives about 2.57 by 5.57 in, a diagonal of about
        // 6.14.
        val metrics = appResources.displayMetrics
        hypot(metrics.widthPixels / metrics.xdpi, metrics.heightPixels / metrics.ydpi)
    }

    @JvmField val appVersion: Lazy<String> = lazy {
        // Empty string when the package has no versionName.
        appContext.packageManager.getPackageInfo(appContext.packageName, 0).versionName ?: ""
    }

    /** The User-Agent of the app's HTTP requests: the platform's agent with the app's name and version. */
    val userAgent: String by lazy { FeedKeyUtil.buildUserAgent(System.getProperty("http.agent") ?: "") }

    /**
     * Both ids are read from uidStore once, at construction.
     */
    @JvmField val udid: String = uidStore.udid
    @JvmField val tuuid: String = uidStore.tuuid

    val defaultTypeface: Typeface = Typeface.DEFAULT

    /** The semibold brand face of titles, or the platform bold face when it cannot load. */
    val titleTypeface: Typeface by lazy { ResourceLoader(this, 0).invoke() as Typeface }

    /** Maps a layout's fontweight attribute ("normal", "bold", ...) to a typeface. */
    fun getTypeface(weight: String): Typeface = when (weight) {
        "semibold" -> titleTypeface
        "bold", "heavy" -> Typeface.DEFAULT_BOLD
        "medium" -> Typeface.create("sans-serif-medium", Typeface.NORMAL)
        "light" -> Typeface.create("sans-serif-light", Typeface.NORMAL)
        else -> defaultTypeface
    }

    /**
     * The smallest width is used, so rotating the device does not change the answer.
     */
    fun isTablet(): Boolean = appResources.configuration.smallestScreenWidthDp >= 600

    fun isPhone(): Boolean = !isTablet()

    val homeMode: HomeMode get() = if (isTablet()) HomeMode.TABLET_TOC else HomeMode.HOME_CAROUSEL

    /**
     * True only when the installed package carries the debuggable flag.
     */
    fun isDebugBuild(): Boolean = (appContext.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

    /** Builds installed under another application id than the main one. */
    fun isAlternateBuild(): Boolean = appContext.packageName != MAIN_PACKAGE

    /**
     * The scale defaults to 1 when unset, and only a scale of exactly 0 counts as animations off.
     */
    fun areAnimationsEnabled(): Boolean =
        Settings.Global.getFloat(appContext.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1f) != 0f

    // Build variants, experiments and paid tiers that nothing in this app turns on: each stays at its default.
    fun isBriefingPlus(): Boolean = false
    fun isLimitedMode(): Boolean = false
    fun isExcludedFromExperiments(): Boolean = false
    fun isExcludedFromNgl(): Boolean = false
    val isNglForced = false
    /** The experiment bucket of this install; 0 is in no experiment's range. */
    val bucketId = 0
    val isFlipsterEnabled = false
    val isMockCarouselEnabled = false
    val isDialogLogin = false
    val isEEA = false
    val isSubscribedTier1 = false
    val isPaginationEnabled = false

    /** The credentials of the ad server's requests: an access token (none outside Briefing+) and the signed-in user. */
    fun getAuthComponents(): Pair<(() -> String?)?, (() -> AppUser)?> = Pair(null, { currentUser })
    val isDisplayModeLocked = false
    val adsDisabled = false
    /**
     * Asks branchService on every read; nothing is cached here.
     */
    val isBranchFirstLaunch get() = branchService.isBranchFirstLaunch()
    fun useFadeTransitions(): Boolean = false
    fun groupLayoutsEnabled(): Boolean = false
    fun useNewItemLayouts(): Boolean = false
    fun shouldHideFollowButtons(): Boolean = false
    fun isMaestraEnabled(): Boolean = false
    fun overridesEnabled(): Boolean = false
    fun isFederationEnabled(): Boolean = false
    fun isScrubberEnabled(): Boolean = false
    fun isDfpEnabled(): Boolean = false
    fun isOutroEnabled(): Boolean = false
    fun isRestricted(): Boolean = false
    fun usesItemSpacing(): Boolean = false
    fun isOverflowSpacingEnabled(): Boolean = false
    fun shouldUseConsentDialog(): Boolean = false
    fun disableSwipe(): Boolean = false
    fun isInviteDisabled(): Boolean = false
    fun isActionBarOverlaid(): Boolean = false
    fun isInteractionDisabled(): Boolean = false

    /** Looks up a localized string by its resource name, as the server configs name them. */
    fun getString(key: String?): String? {
        // A null key returns null before any resource lookup.
        if (key == null) return null
        // getIdentifier returns 0 when no string resource has this name, and that maps to null
        // below.
        val id = appResources.getIdentifier(key, "string", appContext.packageName)
        return if (id != 0) appResources.getString(id) else null
    }

    /** The service config with this id; an empty config for an unknown service. */
    fun getConfigService(id: String?): ConfigService =
        ServiceRegistry.servicesById?.get(id) ?: ConfigService().also { it.id = id }

    /** The section of a service (its remoteid is the service id), readable only with that service's account. */
    fun isServiceSection(remoteid: String?): Boolean = ServiceRegistry.servicesById?.containsKey(remoteid) == true

    /** Replaces the current section with [section] if it is still [previous] (or [previous] is null). */
    fun setCurrentSection(section: Section?, previous: Section?) {
        // Compares by identity, so a different but equal section object does not count as
        // previous. A caller holding a stale section therefore cannot overwrite one set after it.
        if (previous == null || currentSection === previous) currentSection = section
    }

    /** "4.3.57" as a number that orders versions: major, minor and patch, three digits each. */
    fun parseVersion(version: String): Long =
        (version.split('.') + listOf("0", "0")).take(3).fold(0L) { acc, part -> acc * 1000 + (part.takeWhile(Char::isDigit).toIntOrNull() ?: 0) }

    /** Reads a JSON file of the app's assets as [type]; null when it is missing or unreadable. */
    fun <T> loadJsonAsset(context: Context, name: String, type: Class<T>): T? =
        runCatching { JsonHelper.readStreamAs(context.assets.open(name), type) }.getOrNull()

    /**
     * Null when the registry has not loaded or knows no service for this domain.
     */
    fun findConfigService(domain: String?): ConfigService? = ServiceRegistry.servicesByDomain?.get(domain)

    /** The shared copy of a server resource file; [listener] hears of its data now and after refreshes. */
    @JvmOverloads
    fun getCachedResource(name: String, listener: CachedResource.ResourceListener? = null): CachedResource {
        // Each name gets one resource, created under the map's lock; later callers share the same
        // object.
        val resource = synchronized(cachedResources) { cachedResources.getOrPut(name) { CachedResource(name) } }
        if (listener != null) {
            resource.listeners += listener
            // When the resource is already ready, the new listener gets its current bytes at once,
            // with false as the first argument.
            if (resource.ready) resource.readBytes()?.let { listener.onData(false, it, name) }
        }
        // Posted: refresh needs the network manager, whose setup reads config.json through here.
        postOnMainThread { resource.refresh(false) }
        // Returns before the refresh runs, which happens on every call, even for a resource that
        // already existed.
        return resource
    }

    /**
     * An identity check against the thread given at construction.
     */
    fun isMainThread(): Boolean = Thread.currentThread() === mainThread

    fun postOnMainThread(task: Runnable) {
        // Always queued behind pending main-thread work, even when the caller is already on the
        // main thread.
        mainHandler.post(task)
    }

    fun postDelayed(delayMillis: Long, task: Runnable) {
        // The delay comes first here, the reverse of Handler.postDelayed.
        mainHandler.postDelayed(task, delayMillis)
    }

    /** Ids of items waiting to be reported as read; one report is in flight at a time. */
    @JvmField val pendingReadIds: MutableSet<String> = ConcurrentHashMap.newKeySet()
    /**
     * markRead claims this with compareAndSet(false, true) and never resets it itself. Until it is
     * false again, later calls only queue ids.
     */
    @JvmField val markReadInFlight = AtomicBoolean()

    /** Queues [item] as read (null queues nothing) and reports the queued items of [section]. */
    fun markRead(item: FeedItem?, section: Section) {
        item?.id?.let { pendingReadIds += it }
        // Only queued ids that belong to items of this section are sent. Ids of other sections
        // stay queued.
        val items = section.items.filterTo(ArrayList()) { it.id in pendingReadIds }
        // Returns with the ids still queued when none match or a report is already running.
        if (items.isEmpty() || !markReadInFlight.compareAndSet(false, true)) return
        // Names and values alternate: sectionid once, then an oid pair for each item. For example,
        // two items give sectionid, S, oid, a, oid, b.
        val params = listOf<Any?>("sectionid", section.remoteid) + items.flatMap { listOf("oid", it.id) }
        val url = flapClient.buildUrl("/v1/social/markRead", currentUser, *params.toTypedArray())
        // The post runs on the single background thread, and MarkReadCallback receives the exact
        // items that were sent.
        runInBackground { FlapClient.postRequest(MarkReadCallback(items, this, section), url) }
    }

    companion object {
        /**
         * The preference key that holds the current user's uid between launches.
         */
        const val PREF_UID = "flipboard_uid"
        private const val MAIN_PACKAGE = "flipboard.app"

        /**
         * Assigned by each construction; see the init block.
         */
        lateinit var instance: FlipboardManager

        /** Whether the app has built its manager yet. */
        @JvmStatic
        fun isAvailable(): Boolean = ::instance.isInitialized

        /**
         * One thread only, so background tasks never overlap and run in the order they were
         * submitted.
         */
        private val background = Executors.newSingleThreadExecutor()

        @JvmStatic
        fun runInBackground(task: Runnable) {
            background.execute(task)
        }

        /** The user has no sections stored yet, so the first-launch flow has not completed. */
        @JvmStatic
        fun isFirstLaunch(): Boolean = instance.currentUser.sections.isEmpty()

        /** The content edition follows the app's locale; the US edition covers en_US and its beta. */
        @JvmStatic
        fun isUsEdition(): Boolean = LocaleUtils.getCurrentLocale().startsWith("en_US")

        /**
         * Reads the flag from the loaded config on every call.
         */
        @JvmStatic
        fun isFeedTuningEnabled(): Boolean = unnamed.ConfigLoader.getConfig().EnableFeedTuning
    }
}

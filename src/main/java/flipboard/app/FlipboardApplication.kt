/*
 * Sets up process-wide services at startup: a locale override, network config, install-referrer
 * reading, Adjust attribution, Helpshift, the OM SDK, location tracking and Comscore analytics.
 * onCreate runs these steps in a fixed order after super.onCreate. The OM SDK block fills static
 * state in OmidRuntime, OmidLifecycle and OmidScriptLoader, and location tracking and Comscore
 * start only when activation is set. permissionListener ties location updates to the process
 * moving between foreground and background, and startActivity adds a new-task flag to launches
 * made from the application context.
 */
package flipboard.app

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import android.content.res.Resources
import android.app.ActivityManager
import android.app.Application
import android.app.UiModeManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.content.res.Configuration
import android.os.Handler
import android.util.Log
import android.view.WindowManager
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.comscore.Analytics
import com.comscore.PublisherConfiguration
import com.google.android.gms.location.LocationServices
import flipboard.ads.OmidScriptLoader
import flipboard.core.R
import flipboard.service.FlipboardManager
import flipboard.toolbox.usage.UsageEvent
import unnamed.AdjustPreferences
import unnamed.NightModeManager
import unnamed.ActivityLifecycleTracker
import androidx.lifecycle.ProcessLifecycleOwner
import unnamed.AttributionListener
import unnamed.BaseFlipboardApplication
import unnamed.ComscoreHelper
import unnamed.DeferredDeeplinkListener
import unnamed.FlapRegistry
import unnamed.HdmiPlugReceiver
import unnamed.ApiLogger
import unnamed.ApiUtils
import unnamed.HelpshiftCore
import unnamed.HelpshiftHelper
import unnamed.InstallReferrerConsumer
import unnamed.InstallReferrerTracker
import unnamed.InstallationIdStore
import unnamed.InstallationInfo
import unnamed.LabelMapBuilder
import unnamed.LocaleUtils
import unnamed.LocationHelper
import unnamed.Logger
import unnamed.LoggingObserver
import unnamed.MapUtils
import unnamed.OmidActivityMonitor
import unnamed.OmidChecks
import unnamed.OmidContextHolder
import unnamed.OmidDeviceInfo
import unnamed.OmidDeviceSettings
import unnamed.OmidErrorLogger
import unnamed.OmidErrors
import unnamed.OmidHdmiState
import unnamed.OmidLifecycle
import unnamed.OmidRuntime
import unnamed.OmidSessionFactory
import unnamed.OmidSettingsObserver
import unnamed.OmidViewUtils
import unnamed.OmidVolumeCalculator
import unnamed.PLAHelper
import unnamed.PermissionHelper
import unnamed.PreferenceStore
import unnamed.ReferrerMapper
import unnamed.SectionMapper
import unnamed.StringChecks
import unnamed.StringOrFlagConsumer
import unnamed.UserSettingsRepository

open class FlipboardApplication : BaseFlipboardApplication() {

    /**
     * Has to be assigned before onCreate invokes it; reading it unassigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var networkConfigInitializationFunc: SectionMapper

    /**
     * Wraps the base context with the locale override read from the flipboard_settings
     * preferences, so resources resolved later follow that locale.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(LocaleUtils.applyLocaleOverride(base, UserSettingsRepository.getSharedPreferences(base, UserSettingsRepository.PrefsFile.flipboard_settings), true))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Reapplies the locale override against the new configuration.
        LocaleUtils.applyLocaleOverride(this, PreferenceStore.preferences(), true)
        // Copies the app's display metrics into the system Resources, so code that reads
        // Resources.getSystem() sees the same values.
        Resources.getSystem().displayMetrics.setTo(resources.displayMetrics)
    }

    // Configure the application state.
    override fun onCreate() {
        val displayMetrics = Resources.getSystem().displayMetrics
        super.onCreate()
        // Network configuration runs before any of the SDKs below are set up.
        networkConfigInitializationFunc.invoke(this)

        PLAHelper.initialize()
        NightModeManager.applyDefaultNightMode()

        // Read the install referrer once.
        val referrerLog = InstallReferrerTracker.log
        val preferences: SharedPreferences = PreferenceStore.preferences()
        // Subscribes to referrer updates only while this flag is unset; the subscription is kept
        // in InstallReferrerTracker.subscription.
        if (!preferences.getBoolean("pref_install_referrer_is_read", false)) {
            // Each lifecycle event is mapped through ReferrerMapper and passed to
            // InstallReferrerConsumer as a side effect before reaching the logging observer.
            val referrerUpdates = ActivityLifecycleTracker.instance.events.map(ReferrerMapper).doOnNext(
                InstallReferrerConsumer(this))
            val referrerObserver = LoggingObserver<Any>()
            referrerUpdates.subscribe(referrerObserver)
            InstallReferrerTracker.subscription = referrerObserver
        }

        val adjustHelper = AdjustPreferences
        val adjustConfig = AdjustConfig(this, "YOUR_ADJUST_APP_TOKEN", "production")
        adjustConfig.setOnDeferredDeeplinkResponseListener(DeferredDeeplinkListener())
        adjustConfig.setOnAttributionChangedListener(AttributionListener())
        // Both listeners are set on the config before initSdk, so they are in place from the first
        // callback.
        Adjust.initSdk(adjustConfig)

        val fpid = FlipboardManager.instance.currentUser.uid
        // Adds the current user's uid as a global parameter, so every Adjust callback carries it.
        Adjust.addGlobalCallbackParameter("uid", fpid)

        val helpshift = HelpshiftHelper
        val enhanceArgs = linkedMapOf<String, Any>("notificationIcon" to R.drawable.flipboard_status_bar)

        if (FlipboardManager.instance.isPhone()) {
            // Orientation 1 is requested on phones only; other devices leave the key out of the
            // map.
            enhanceArgs.put("screenOrientation", 1)
        }

        val hupdid: String
        // Alternate builds use a separate Helpshift platform id.
        if (FlipboardManager.instance.isAlternateBuild()) {
            hupdid = "YOUR_HELPSHIFT_PLATFORM_ID_ALT"
        } else {
            hupdid = "YOUR_HELPSHIFT_PLATFORM_ID"
        }

        // Install Helpshift only once; later attempts are just logged.
        synchronized(HelpshiftCore::class.java) {
            // Checked under the class lock, so concurrent calls install Helpshift at most once and
            // later ones only log.
            val installed = HelpshiftCore.installed
            if (installed.get()) {
                ApiUtils.logDebug("Helpshift", "Helpshift is already initialized !", null)
            } else {
                HelpshiftCore.validatePlatformId(hupdid)
                // Logging in ApiLogger follows the debuggable flag in the manifest's application
                // info.
                val debuggable = (applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
                ApiUtils.logger = ApiLogger(debuggable)
                val platformId = hupdid.trim()
                val helpshiftConfig = MapUtils.toHashMap(enhanceArgs)
                val isForChina = helpshiftConfig.get("isForChina")
                // Only a value that is a Boolean true switches Helpshift to the China web chat and
                // help center endpoints.
                if (isForChina is Boolean && isForChina) {
                    if (!StringChecks.isEmpty("webchat.hsftcn.cn")) {
                        HelpshiftCore.webChatJsUrl = "https://webchat.hsftcn.cn/latest/android/webChat.js"
                        HelpshiftCore.webChatMappingUrl = "https://webchat.hsftcn.cn/latest/android/android-mapping.json"
                    }
                    if (!StringChecks.isEmpty("media.hsftcn.cn")) {
                        HelpshiftCore.helpCenterJsUrl = "https://media.hsftcn.cn/android/helpcenter.js"
                        HelpshiftCore.helpCenterMappingUrl = "https://media.hsftcn.cn/hc-android-mapping.json"
                    }
                }
                // Helpshift gets four private preference stores plus the cache and files
                // directories.
                HelpshiftCore.initialize(
                    platformId,
                    "helpdesk.example",
                    getSharedPreferences("__hs_install_creds_store", Context.MODE_PRIVATE),
                    getSharedPreferences("__hs_lite_sdk_store", Context.MODE_PRIVATE),
                    getSharedPreferences("__hs_chat_resource_cache", Context.MODE_PRIVATE),
                    getSharedPreferences("__hs_helpcenter_resource_cache", Context.MODE_PRIVATE),
                    cacheDir,
                    filesDir
                )
                // The JVM lets a thread re-enter a monitor it already holds, so this nested lock
                // never blocks; it creates the shared instance only if none exists.
                synchronized(HelpshiftCore::class.java) {
                    if (HelpshiftCore.instance == null) {
                        HelpshiftCore.instance = HelpshiftCore(this)
                    }
                }
                val core = HelpshiftCore.instance
                core.install(platformId, "helpdesk.example", helpshiftConfig)
                // Marked installed only after install returns, so a later call takes the logging
                // branch.
                installed.compareAndSet(false, true)
            }
        }

        // Registers only while no FCM token is recorded as registered.
        if (!helpshift.isFcmTokenRegistered) {
            FlapRegistry.register(StringOrFlagConsumer(0))
        }

        // Activate the OM SDK.
        val omidErrorHandler = OmidErrorLogger()
        OmidChecks.checkNotEmpty("ExampleApp", "Name is null or empty")
        OmidChecks.checkNotEmpty("4.3.57", "Version is null or empty")
        OmidScriptLoader.sessionFactory = OmidSessionFactory()

        val activation = OmidRuntime.activation
        val appContext = getApplicationContext()
        OmidChecks.checkNotNull(appContext, "Application Context cannot be null")
        // Runs device and lifecycle setup only the first time activation is seen unset; the flag
        // is set before the work starts.
        if (!activation.isActivated) {
            activation.isActivated = true
            val deviceSettings = OmidDeviceSettings.getInstance()
            val volumeCalculator = OmidVolumeCalculator()
            // Created during onCreate on the main thread, so the settings observer is handled on
            // the main looper.
            val handler = Handler()
            deviceSettings.settingsObserver = OmidSettingsObserver(handler, appContext, volumeCalculator, deviceSettings)
            val activityMonitor = OmidActivityMonitor.instance
            // Lifecycle callbacks can be registered only on an Application, so both registrations
            // below depend on this check.
            val isApplication = appContext is Application
            if (isApplication) {
                appContext.registerActivityLifecycleCallbacks(activityMonitor)
            }
            OmidDeviceInfo.uiModeManager = appContext.getSystemService("uimode") as UiModeManager?
            OmidViewUtils.density = appContext.resources.displayMetrics.density
            OmidViewUtils.windowManager = appContext.getSystemService("window") as WindowManager?
            val hdmiState = OmidHdmiState.current
            val filter = IntentFilter("android.media.action.HDMI_AUDIO_PLUG")
            // Listens for HDMI audio plug broadcasts for the rest of the process lifetime.
            appContext.registerReceiver(HdmiPlugReceiver(), filter)
            OmidContextHolder.instance.context = appContext.applicationContext
            val omidLifecycle = OmidLifecycle.instance
            val foregroundTracker = omidLifecycle.foregroundTracker
            // The foreground tracker is wired only once; started guards against registering its
            // callbacks twice.
            if (!omidLifecycle.started) {
                if (isApplication) {
                    appContext.registerActivityLifecycleCallbacks(foregroundTracker)
                }
                foregroundTracker.foregroundListener = omidLifecycle
                foregroundTracker.notifyEnabled = true
                val processInfo = ActivityManager.RunningAppProcessInfo()
                ActivityManager.getMyMemoryState(processInfo)
                // Starts in the foreground only when the process importance is
                // IMPORTANCE_FOREGROUND at this moment; any other importance starts it as
                // background.
                foregroundTracker.inForeground = processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                omidLifecycle.foreground = foregroundTracker.inForeground
                omidLifecycle.started = true
            }
        }

        if (activation.isActivated) {
            OmidLifecycle.instance.refresh()
            OmidScriptLoader.isActivated = activation.isActivated
            // Swaps the default error handler for one that logs OM SDK errors.
            OmidScriptLoader.errorHandler = omidErrorHandler

            if (!OmidScriptLoader.isActivated) {
                omidErrorHandler(RuntimeException("Can not activate Omid. Versions are incompatible"), null)
            }

            // Stop monitoring location when the app goes to the background, and start monitoring when it returns to the foreground.
            ProcessLifecycleOwner.get().lifecycle.addObserver(permissionListener)

            val lastUpdated = InstallationInfo.lastUpdated
            // Loads the stored installation id with null as the fallback.
            val installationId = InstallationIdStore.load(this, null)

            // Stores and saves the id only when one was found, so a missing id changes nothing.
            if (installationId != null) {
                InstallationInfo.installationId = installationId
                InstallationIdStore.save(this, installationId, InstallationInfo.callback)
            }

            val comscoreLogger = ComscoreHelper.LOGGER
            if (comscoreLogger.isEnabled) {
                // The main logger uses the bare tag, and any other logger appends its name, e.g.
                // "TAG: comscore".
                Log.d(
                    if (comscoreLogger === Logger.main) Logger.TAG else "${Logger.TAG}: ${comscoreLogger.name}",
                    "Start Comscore library"
                )
            }
            val comscoreBuilder = PublisherConfiguration.Builder()
            comscoreBuilder.publisherId("YOUR_COMSCORE_PUBLISHER_ID")

            val builder = LabelMapBuilder<String, String>()
            // A logged-in user sends their uid and the type "li"; a logged-out user sends "*null"
            // and "lo".
            builder.put("cs_fpid",
                if (!FlipboardManager.instance.currentUser.isLoggedIn())
                    "*null"
                else FlipboardManager.instance.currentUser.uid)
            builder.put("cs_fpit",
                if (!FlipboardManager.instance.currentUser.isLoggedIn())
                    "lo"
                else "li")
            // The two remaining labels are always sent as "*null".
            builder.put("cs_fpdm", "*null")
            builder.put("cs_fpdt", "*null")

            comscoreBuilder.persistentLabels(builder.build())
            val comscoreConfig = comscoreBuilder.build()
            // The publisher client is added before Analytics.start, so tracking begins with these
            // persistent labels.
            Analytics.getConfiguration().addClient(comscoreConfig)
            Analytics.start(this)
            return
        }
        OmidErrors.fail("Method called before OM SDK activation")
    }

    // Warn if anyone launches an activity from the app context, and add FLAG_ACTIVITY_NEW_TASK
    // so that launching without it does not crash.
    override fun startActivity(intent: Intent) {
        // Created only to carry a stack trace into the warning; it is never thrown.
        val stack = IllegalArgumentException("Activity started from application context")

        if (Logger.main.isEnabled) {
            Log.w(Logger.TAG, "Starting Activity from Application context, we probably don't want this. Adding FLAG_ACTIVITY_NEW_TASK so we don't crash", stack)
        }

        // Android rejects starting an activity from a non-activity context without this flag.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        super.startActivity(intent)
    }

    companion object {
        const val UNSET: Int = 0
    }

    /**
     * Observes the process lifecycle: onStop removes the fused-location callback and onStart
     * starts location updates again.
     */
    val permissionListener = object : DefaultLifecycleObserver {
        override fun onStop(owner: LifecycleOwner) {
            val lastKnownLocation = LocationHelper.lastKnownLocation

            val mFusedLocationClient = LocationServices.getFusedLocationProviderClient(this@FlipboardApplication)
            // Removes the same callback object that LocationHelper registers, so updates stop
            // while the app is in the background.
            mFusedLocationClient.removeLocationUpdates(LocationHelper.locationCallback)
        }

        override fun onStart(owner: LifecycleOwner) {
            val lastKnownLocation = LocationHelper.lastKnownLocation
            val preferenceStore = PreferenceStore.preferences()
            val key = "pref_key_location_permission_granted"
            val store = preferenceStore.getBoolean(key, false)
            val context = this@FlipboardApplication
            val permission = "android.permission.ACCESS_COARSE_LOCATION"

            // When the stored flag says granted but coarse location is no longer held, the flag is
            // cleared and an unsubscribe usage event of type gps_prompt_system is sent.
            if (store && !PermissionHelper.hasPermission(context, permission)) {
                PreferenceStore.preferences().edit().remove(key).apply()

                val usage = UsageEvent.create(UsageEvent.EventAction.unsubscribe, UsageEvent.EventCategory.general)
                usage.set(UsageEvent.CommonEventData.type, UsageEvent.EventDataType.gps_prompt_system)
                usage.submit(true)
            }

            // Called whether or not the permission check above cleared the flag.
            LocationHelper.startLocationUpdates(context)
        }
    }
}

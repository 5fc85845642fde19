/*
 * Performs the SDK install work in one pass. It splits the domain configuration into domain and
 * host, decides whether logging is on, and may set up debug file logging. It stores notification
 * resources, device parameters, and in-app notification and orientation settings. It then evicts
 * old cached files, runs the setup manager, registers activity lifecycle callbacks on the
 * application and records the SDK version. Config map values are type-checked, so absent or
 * wrongly typed entries fall back to defaults or are skipped.
 */
package unnamed;

import android.text.TextUtils;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.util.Log;

import flipboard.app.FlipboardApplication;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public final class InstallTask implements Runnable {
    public final HelpshiftCore sdk;
    public final String appId;
    public final String domainConfig;
    /**
     * Keyed options such as enableLogging, notification resources, sdkType and screenOrientation.
     * Each read tolerates a missing key.
     */
    public final HashMap config;
    public final boolean debug;
    public final FlipboardApplication application;
    /**
     * Used only to build the text of the install log line.
     */
    public final LinkedHashMap installConfig;

    public InstallTask(HelpshiftCore sdk, String appId, String domainConfig, HashMap config, boolean debug, FlipboardApplication application, LinkedHashMap installConfig) {
        this.sdk = sdk;
        this.appId = appId;
        this.domainConfig = domainConfig;
        this.config = config;
        this.debug = debug;
        this.application = application;
        this.installConfig = installConfig;
    }

    @Override
    public final void run() {
        HelpshiftCore sdk = this.sdk;
        ConsentStatus hostInfo = sdk.hostInfo;
        AnalyticsStore store = sdk.persistentStore;
        // getClass() acts as a null check, throwing NullPointerException if the SDK has no host
        // info.
        hostInfo.getClass();
        String domainConfig = this.domainConfig;
        // The domain configuration is split at its first dot into domain and host
        String[] parts = domainConfig.split("\\.", 2);
        AnalyticsStore hostStore = hostInfo.store;
        // "a.b.c" yields domain "a" and host "b.c". A domainConfig without a dot gives one part,
        // so parts[1] below throws ArrayIndexOutOfBoundsException.
        hostStore.putString("domain", parts[0].trim());
        boolean inAppNotificationDefault = true;
        hostStore.putString("host", parts[1].trim());
        hostStore.appId = this.appId;
        HashMap config = this.config;
        Object enableLogging = config.get("enableLogging");
        int loggingRequested;
        // Only a Boolean true counts; a string "true" or any other type leaves logging
        // unrequested.
        if (enableLogging instanceof Boolean && (Boolean) enableLogging) {
            loggingRequested = 1;
        } else {
            loggingRequested = 0;
        }
        boolean webchatLogging;
        // The stored webchat value is consulted only when the config did not request logging.
        if (loggingRequested == 0) {
            SharedPreferencesStore preferencesStore = (SharedPreferencesStore) store.storage;
            try {
                String json = preferencesStore.getString("enableLoggingViaWebchat");
                if (!TextUtils.isEmpty(json) && JsonUtils.isValidJson(json)) {
                    JSONObject object = new JSONObject(json);
                    webchatLogging = object.optBoolean("enable", false);
                    // Missing fields default to false and 0, so a record without ttl expires at
                    // once. With startTime 1000 and ttl 600000, it stays active until the clock
                    // reaches 601000.
                    long startTime = object.optLong("startTime", 0L);
                    long ttl = object.optLong("ttl", 0L);
                    // Logging enabled via webchat expires after its time to live
                    if (System.currentTimeMillis() - startTime >= ttl) {
                        preferencesStore.remove("enableLoggingViaWebchat");
                        webchatLogging = false;
                    }
                } else {
                    webchatLogging = false;
                }
            } catch (Exception e) {
                ApiUtils.logError("hsPerStore", "Error evaluating enableLogging json from webchat", e);
                webchatLogging = false;
            }
        } else {
            webchatLogging = false;
        }
        boolean loggingEnabled;
        if (loggingRequested == 0 && !webchatLogging) {
            loggingEnabled = false;
        } else {
            loggingEnabled = true;
        }
        // Logging is on when the config requested it or an unexpired webchat record enabled it.
        sdk.loggingEnabled = loggingEnabled;
        SdkLogger logger = new SdkLogger(loggingEnabled);
        boolean debug = this.debug;
        FlipboardApplication application = this.application;
        // Debug file logging needs both the debug flag and enabled logging. It creates a file
        // writer from the files directory, the current time and the main thread id on a
        // single-thread executor. It also wraps the previous default crash handler and posts a
        // debug notification.
        if (debug && loggingEnabled) {
            ArrayList buffer = DebugLogWriter.buffer;
            String timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)
                    .format(new Date(System.currentTimeMillis()));
            ExecutorService service = Executors.newSingleThreadExecutor();
            logger.fileWriter = new DebugLogWriter(application.getFilesDir(), timestamp, Looper.getMainLooper().getThread().getId(), service, debug);
            Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(defaultHandler));
            SdkNotificationManager notificationManager = sdk.notificationManager;
            notificationManager.getClass();
            Log.d("notifMngr", "Posting debug notification");
            notificationManager.executor.post(new DebugNotificationTask(notificationManager));
        }
        // The logger is installed before the install message below is logged.
        ApiUtils.logger = logger;
        String configText = String.valueOf(this.installConfig);
        sdk.appInfo.getClass();
        ApiUtils.logDebug("Helpshift", "Install called: Domain : " + domainConfig + ", Config: " + configText + " SDK X Version: 10.5.1", null);
        AppInfo appInfo = sdk.appInfo;
        SdkNotificationManager notificationManager = sdk.notificationManager;
        String packageName = appInfo.context.getPackageName();
        Context context = appInfo.context;
        Object channelId = config.get("notificationChannelId");
        if (channelId instanceof String) {
            String channel = (String) channelId;
            notificationManager.store.putString("notificationChannelId", channel);
        }
        // Integer values are stored as given. String values are looked up by name among the app's
        // raw or drawable resources, and getIdentifier returns 0 for an unknown name. Any other
        // type leaves the stored value unchanged.
        Object soundId = config.get("notificationSoundId");
        if (soundId instanceof Integer) {
            int intValue = (Integer) soundId;
            notificationManager.store.putInt(intValue, "notificationSoundId");
        } else if (soundId instanceof String) {
            String soundName = (String) soundId;
            int identifier = context.getResources().getIdentifier(soundName, "raw", packageName);
            notificationManager.store.putInt(identifier, "notificationSoundId");
        }
        Object icon = config.get("notificationIcon");
        if (icon instanceof Integer) {
            int intValue = (Integer) icon;
            notificationManager.store.putInt(intValue, "notificationIcon");
        } else if (icon instanceof String) {
            String iconName = (String) icon;
            int identifier = context.getResources().getIdentifier(iconName, "drawable", packageName);
            notificationManager.store.putInt(identifier, "notificationIcon");
        }
        Object largeIcon = config.get("notificationLargeIcon");
        if (largeIcon instanceof Integer) {
            int intValue = (Integer) largeIcon;
            notificationManager.store.putInt(intValue, "notificationLargeIcon");
        } else if (largeIcon instanceof String) {
            String iconName = (String) largeIcon;
            int identifier = context.getResources().getIdentifier(iconName, "drawable", packageName);
            notificationManager.store.putInt(identifier, "notificationLargeIcon");
        }
        DeviceParams deviceParams = sdk.deviceParams;
        HashMap params = deviceParams.params;
        HashMap baseParams = deviceParams.baseParams;
        AppInfo paramsAppInfo = deviceParams.appInfo;
        paramsAppInfo.getClass();
        // Base parameters carry the SDK version, device model, app version and OS release, plus
        // the optional keys below.
        baseParams.put("v", "10.5.1");
        baseParams.put("dm", Build.MODEL);
        baseParams.put("av", paramsAppInfo.getAppVersion());
        baseParams.put("os", Build.VERSION.RELEASE);
        Object sdkType = config.get("sdkType");
        String sdkTypeText;
        // sdkType falls back to "androidx" when it is missing, not a String or empty. pv and rv
        // are added only for non-empty strings.
        if (sdkType instanceof String && !TextUtils.isEmpty(sdkTypeText = (String) sdkType)) {
            baseParams.put("s", sdkTypeText);
        } else {
            baseParams.put("s", "androidx");
        }
        Object pluginVersion = config.get("pluginVersion");
        if (pluginVersion instanceof String) {
            String version = (String) pluginVersion;
            if (!TextUtils.isEmpty(version)) {
                baseParams.put("pv", version);
            }
        }
        Object runtimeVersion = config.get("runtimeVersion");
        if (runtimeVersion instanceof String) {
            String version = (String) runtimeVersion;
            if (!TextUtils.isEmpty(version)) {
                baseParams.put("rv", version);
            }
        }
        // params receives every base entry. It then adds the os.version property joined to the
        // build fingerprint and, when known, the SIM country.
        params.putAll(baseParams);
        params.put("rs", System.getProperty("os.version") + ":" + Build.FINGERPRINT);
        TelephonyManager telephonyManager = (TelephonyManager) paramsAppInfo.context.getSystemService("phone");
        String simCountry;
        // Without a telephony service the country stays empty and cc is omitted.
        if (telephonyManager == null) {
            simCountry = "";
        } else {
            simCountry = telephonyManager.getSimCountryIso();
        }
        if (!TextUtils.isEmpty(simCountry)) {
            params.put("cc", simCountry);
        }
        Object inAppNotification = config.get("enableInAppNotification");
        // Defaults to true unless the config holds a Boolean.
        boolean enableInAppNotification = inAppNotification instanceof Boolean ? ((Boolean) inAppNotification).booleanValue() : inAppNotificationDefault;
        SharedPreferences.Editor editor = ((SharedPreferencesStore) store.storage).preferences.edit();
        editor.putBoolean("enable_inapp_notificaiton", enableInAppNotification);
        // A failed commit is retried once; the outcome of the retry is not checked.
        if (!editor.commit()) {
            editor.commit();
        }
        Object screenOrientation = config.get("screenOrientation");
        // -1 is stored when no Integer orientation is given.
        store.putInt(screenOrientation instanceof Integer ? ((Integer) screenOrientation).intValue() : -1, "screenOrientation");
        // The evictor is created on the first install and reused by later ones.
        if (sdk.helpcenterCacheEvictor == null) {
            sdk.helpcenterCacheEvictor = new HelpcenterCacheEvictor(store, sdk.context.getCacheDir().getAbsolutePath());
        }
        HelpcenterCacheEvictor evictor = sdk.helpcenterCacheEvictor;
        evictor.getClass();
        AnalyticsStore evictorStore = evictor.store;
        long currentTimeMillis = System.currentTimeMillis();
        long lastEviction = ((SharedPreferencesStore) evictorStore.storage).preferences.getLong("last_helpcenter_cache_eviction_time", 0L);
        // A zero timestamp means no eviction has been recorded. The first run only stamps the
        // current time and deletes nothing.
        if (lastEviction == 0L) {
            SharedPreferences.Editor evictionEditor = ((SharedPreferencesStore) evictorStore.storage).preferences.edit();
            evictionEditor.putLong("last_helpcenter_cache_eviction_time", currentTimeMillis);
            if (!evictionEditor.commit()) {
                evictionEditor.commit();
            }
        } else if (currentTimeMillis - lastEviction >= 604800000L) {
            // At most once a week, files older than 30 days are removed from the help center cache
            SharedPreferences.Editor evictionEditor = ((SharedPreferencesStore) evictorStore.storage).preferences.edit();
            evictionEditor.putLong("last_helpcenter_cache_eviction_time", currentTimeMillis);
            if (!evictionEditor.commit()) {
                evictionEditor.commit();
            }
            FileUtils.deleteOlderThan(2592000000L, evictor.cachePath, "helpcenter");
        }
        // Unlike the help center cache, notification files older than 7 days are pruned on every
        // install.
        FileUtils.deleteOlderThan(604800000L, sdk.getFileStorage().filesPath, "notifications");
        sdk.setupManager.setup();
        AppLifecycleListener lifecycleListener = new AppLifecycleListener(sdk.notificationManager, sdk.controller, sdk.scheduler);
        ActivityLifecycleHandler lifecycleHandler = new ActivityLifecycleHandler(lifecycleListener, sdk.lifecycleObserver);
        application.unregisterActivityLifecycleCallbacks(lifecycleHandler);
        application.registerActivityLifecycleCallbacks(lifecycleHandler);
        String storedVersion = ((SharedPreferencesStore) store.storage).getString("sdkVersion");
        sdk.appInfo.getClass();
        // The version is written only when none is stored or the stored one differs from 10.5.1.
        if (TextUtils.isEmpty(storedVersion) || !storedVersion.equals("10.5.1")) {
            store.putString("sdkVersion", "10.5.1");
        }
    }
}

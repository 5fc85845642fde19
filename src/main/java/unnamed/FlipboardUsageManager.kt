/*
 * Subclasses the toolbox UsageManager, supplying the HTTP client, session, device, user and app
 * details sent with every event, plus the JSON used to send and cache events. init must run once
 * before any event is submitted: it creates the single instance, installs it on UsageEvent and
 * subscribes it to connectivity events. Most values are getters read again on each access, so they
 * follow the current user, config and network.
 */
package unnamed

import android.content.Context
import android.content.res.Configuration
import flipboard.service.FlipboardManager
import flipboard.service.InstanceFilter
import flipboard.toolbox.usage.UsageEvent
import flipboard.toolbox.usage.UsageManager
import java.io.InputStream
import java.io.OutputStream
import java.util.UUID

/**
 * The app's usage manager: sends events to the usage host of the server config (UsageV2Host, or
 * BetaUsageV2Host in debug builds) and resends the cached ones when the network comes back.
 */
class FlipboardUsageManager(private val context: Context) : UsageManager(
    context,
    FlipboardManager.instance.networkManager.httpClient,
    { FlipboardManager.instance.analytics.logEvent("${it.event_category}_${it.event_action}", null) },
    { throwable, message -> CrashReporter.report(message, throwable) },
) {
    private val manager get() = FlipboardManager.instance

    override val usageUrl: String
        get() = ConfigLoader.getConfig().let { if (manager.isDebugBuild()) it.BetaUsageV2Host else it.UsageV2Host }

    // A fresh random UUID for each manager; startNewSession replaces it.
    override var sessionId: String? = UUID.randomUUID().toString()

    fun startNewSession() {
        sessionId = UUID.randomUUID().toString()
    }

    // Computed once, on first use; a null versionName becomes an empty string, and the long
    // version code is narrowed to Int.
    override val version: String by lazy {
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        constructAppVersionString(info.versionName ?: "", info.longVersionCode.toInt(), manager.isFlipsterEnabled, manager.isDebugBuild())
    }
    override val productType = UsageEvent.ProductType.android
    override val activatedVersion: String? get() = manager.installedVersion
    override val referringCampaign: String? get() = PreferenceStore.preferences().getString("campaign", null)
    override val fromBriefing: Boolean get() = PreferenceStore.preferences().getBoolean("from_briefing", false)
    override val udid: String get() = manager.udid
    // A uid that is not a number gives 0.
    override val userId: Long get() = manager.currentUser.uid.toLongOrNull() ?: 0
    override val network: String get() = manager.networkManager.connectionType()
    override val isInDarkTheme: Boolean
        get() = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

    override fun serialize(usageEvent: Any): String = JsonHelper.toJson(usageEvent)

    override fun serialize(usageEvent: Any?, outputStream: OutputStream) {
        outputStream.write(JsonHelper.toBytes(usageEvent))
    }

    // Cached events are read one JSON object per line; blank lines are skipped and lines that
    // parse to null are dropped.
    override fun readValues(inputStream: InputStream): List<UsageEvent> =
        inputStream.bufferedReader().lineSequence().filter { it.isNotBlank() }
            .mapNotNull { JsonHelper.fromJson(UsageEvent::class.java, it) }.toList()

    override fun onUsageEventsSent(usageEvents: List<UsageEvent>) {}

    companion object {
        /**
         * Reading this before init throws UninitializedPropertyAccessException.
         */
        lateinit var instance: FlipboardUsageManager

        /** Creates the manager that [UsageEvent]s are submitted to and resends cached events whenever the network comes back. */
        @JvmStatic
        fun init(context: Context) {
            // Keeps the application context, so the long-lived manager holds no Activity.
            instance = FlipboardUsageManager(context.applicationContext)
            UsageEvent.usageManager = instance
            FlipboardManager.instance.networkManager.connectivityEvents.subject.filter(InstanceFilter)
                .subscribe(NetworkAvailableListener<Any>(instance))
        }
    }
}

package unnamed

import android.content.IntentFilter
import android.content.SharedPreferences
import android.os.Looper
import java.io.IOException
import java.io.InputStream
import java.util.Random
import java.util.concurrent.TimeUnit
import java.util.zip.GZIPInputStream
import java.util.zip.InflaterInputStream

/**
 * Tracks connectivity and the "mobile_data" preference, and owns the HTTP client whose timeout is
 * the interval argument, in seconds.
 */
class MobileDataMonitor(
        val prefs: SharedPreferences,
        val logger: Logger2,
        interceptors: List<HttpInterceptor>,
        networkInterceptors: List<HttpInterceptor>,
        context: AppContext,
        interval: Long) {

    companion object {
        @JvmStatic
        fun acceptEncodingHeaders(): WebRequest.Builder {
            return WebRequest.Builder().addHeader("Accept-Encoding", "gzip, deflate")
        }
    }

    var mobileDataSetting: String? = null
    var enabled = true
    var metered = !AppInfo.isSupported()
    var connected = false
    var wifiConnected = false
    val listeners = ListenerList2<NetworkState>()
    val client: NetworkClient
    val random = Random()
    val idAlphabet = "abcdefghijklmnopqrstuvwxyz0123456789"

    init {
        // Runs before the client is built and before the receiver is registered, so the stored
        // preference is loaded and persisted without waiting on any network event.
        setMobileDataSetting(prefs.getString("mobile_data", "enabled"))

        val clientBuilder = NetworkClient.Builder().apply {
            dispatcher = CallDispatcher().apply {
                queue = emptyList()
            }
            this.interceptors.addAll(interceptors)
            this.networkInterceptors.addAll(networkInterceptors)
            timeout = TimeoutConfig.create("interval", interval, TimeUnit.SECONDS)
        }
        client = NetworkClient(clientBuilder)

        context.registerReceiver(ConnectivityChangeReceiver(this), IntentFilter().apply {
            addAction("android.net.conn.CONNECTIVITY_CHANGE")
        })
    }

    @Synchronized
    fun generateId(): String {
        // The result is always ten characters, "a-" plus eight picks from the 36-symbol alphabet,
        // for example "a-k3z09qbm".
        val id = StringBuilder(10).apply {
            append("a-")
            for (i in 0..7) {
                append(idAlphabet[random.nextInt(idAlphabet.length)])
            }
        }
        return id.toString()
    }

    @Throws(IOException::class)
    fun openDecodedBody(response: HttpResponse): InputStream? {
        // Only logs a stack trace; the stream is still opened on the main thread.
        if (Thread.currentThread() === Looper.getMainLooper().thread) {
            IOException("warning: opening connection on UI thread").printStackTrace()
        }

        response.body?.let {
            logger.invoke("request input ${response.request.url}")
            val stream = it.inputStream()
            val encoding = response.header("Content-Encoding")
            // Encoding names match case-insensitively; an unrecognised encoding returns null and
            // leaves the body stream unread and unclosed.
            if (encoding != null) {
                if (encoding.equals("gzip", true)) {
                    return GZIPInputStream(stream)
                } else if (encoding.equals("deflate", true)) {
                    return InflaterInputStream(stream)
                } else {
                    Log2.log("unknown content encoding: $encoding")
                    return null
                }

            }
            return stream
        } ?: Log2.log("null response entity")
        return null
    }

    fun networkType(): String = if (!isEnabled()) "none" else if (isWifi()) "wifi" else "mobile"

    /**
     * Returns true only when enabled and not metered, so listeners are told NetworkAvailable for
     * unmetered access and DisconnectedState otherwise.
     */
    fun isMeteredAccess(): Boolean = isEnabled() && !metered

    /**
     * Wifi overrides the preference: with wifi connected, "disabled" still counts as enabled, but
     * the enabled flag must hold in every case.
     */
    fun isEnabled(): Boolean = enabled && (wifiConnected || mobileDataSetting != "disabled")

    fun isWifi(): Boolean = enabled && wifiConnected

    fun isOnDemand(): Boolean = (mobileDataSetting == "ondemand" || mobileDataSetting == "disabled") && !isWifi()

    @Synchronized
    fun setState(enabled: Boolean, metered: Boolean, wifiConnected: Boolean) {
        // Listeners are notified only when one of the three flags actually changes, so repeated
        // identical updates send no events.
        if (this.enabled != enabled || this.metered != metered || this.wifiConnected != wifiConnected) {
            this.enabled = enabled
            this.metered = metered
            this.wifiConnected = wifiConnected
            listeners.dispatch(if (isMeteredAccess()) NetworkAvailable(isWifi()) else DisconnectedState())
        }
    }

    fun setMobileDataSetting(value: String?) {
        // An unchanged value neither writes preferences nor notifies listeners; a null value
        // removes the key rather than storing it.
        if (mobileDataSetting == value) {
            return
        }

        mobileDataSetting = value
        if (value == null) {
            prefs.edit().remove("mobile_data").apply()
        } else {
            prefs.edit().putString("mobile_data", value).apply()
        }
        listeners.dispatch(if (isMeteredAccess()) NetworkAvailable(isWifi()) else DisconnectedState())
    }

    fun logWebRequest(url: String) {
        // Requests to the metrics endpoint are left out of the log.
        if (url.startsWith("https://metrics.example/")) {
            return
        }
        logger.invoke("web request: $url")
    }
}

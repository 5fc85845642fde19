/*
 * Keeps the network state (enabled, paused, Wi-Fi and the stored mobile_data choice) and publishes
 * a NetworkAvailable or DisconnectedState event on connectivityEvents when it changes. State
 * arrives through setState, which the foreground/background subscription calls, and through
 * setMobileDataSetting, which also persists the choice to prefs. The same instance builds the
 * OkHttp client and registers a receiver for connectivity broadcasts. openDecodedBody unwraps gzip
 * or deflate bodies requested with the headers from acceptEncodingHeaders.
 */
package unnamed

import android.content.Context
import android.content.IntentFilter
import android.content.SharedPreferences
import android.os.Looper
import java.io.IOException
import java.io.InputStream
import java.util.Random
import java.util.concurrent.TimeUnit
import java.util.zip.GZIPInputStream
import java.util.zip.InflaterInputStream
import okhttp3.Dispatcher
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * Tracks connectivity and the "mobile_data" preference, and owns the HTTP client whose ping
 * interval is the interval argument, in seconds.
 */
class MobileDataMonitor(
        val prefs: SharedPreferences,
        val logger: Logger,
        interceptors: List<Interceptor>,
        networkInterceptors: List<Interceptor>,
        context: Context,
        interval: Long) {

    companion object {
        @JvmStatic
        fun acceptEncodingHeaders(): Request.Builder {
            // Advertises only the two encodings that openDecodedBody can unwrap.
            return Request.Builder().addHeader("Accept-Encoding", "gzip, deflate")
        }
    }

    var mobileDataSetting: String? = null
        private set
    var enabled = true
    /**
     * Starts paused when the app is not in the foreground at construction time.
     */
    var paused = !ActivityLifecycleTracker.isInForeground()
    var connected = false
    var wifiConnected = false
    val connectivityEvents = RxEventBus<NetworkState>()
    val httpClient: OkHttpClient
    val random = Random()
    val idAlphabet = "abcdefghijklmnopqrstuvwxyz0123456789"

    init {
        // mobileDataSetting starts null, so a non-null stored value counts as a change: it is
        // written back to prefs and announced on connectivityEvents.
        setMobileDataSetting(prefs.getString("mobile_data", "enabled"))
        // The network is paused while no activity is on screen.
        AppStateTracker.events.subscribe { setState(enabled, it is AppStateTracker.State.Background, wifiConnected) }

        val clientBuilder = OkHttpClient.Builder().apply {
            dispatcher(Dispatcher())
            cookieJar(AuthCookieJar())
            interceptors().addAll(interceptors)
            networkInterceptors().addAll(networkInterceptors)
            // OkHttp sends a ping every interval seconds on HTTP/2 and web socket connections.
            pingInterval(interval, TimeUnit.SECONDS)
        }
        httpClient = clientBuilder.build()

        context.registerReceiver(ConnectivityChangeReceiver(this), IntentFilter().apply {
            addAction("android.net.conn.CONNECTIVITY_CHANGE")
        })
    }

    /**
     * Builds "a-" plus eight characters drawn from the 36-character alphabet, 10 characters in
     * all, for example a-k3x09qzm.
     */
    @Synchronized
    fun generateId(): String {
        val id = StringBuilder(10).apply {
            append("a-")
            for (i in 0..7) {
                append(idAlphabet[random.nextInt(idAlphabet.length)])
            }
        }
        return id.toString()
    }

    @Throws(IOException::class)
    fun openDecodedBody(response: Response): InputStream? {
        // A call on the main thread only prints a stack trace as a warning, and the body is still
        // opened.
        if (Thread.currentThread() === Looper.getMainLooper().thread) {
            IOException("warning: opening connection on UI thread").printStackTrace()
        }

        response.body?.let {
            logger.debug("request input ${response.request.url}")
            val stream = it.byteStream()
            val encoding = response.header("Content-Encoding")
            // Encoding names are compared case-insensitively. With no header the raw stream is
            // returned, and an unknown encoding gives null.
            if (encoding != null) {
                if (encoding.equals("gzip", true)) {
                    return GZIPInputStream(stream)
                } else if (encoding.equals("deflate", true)) {
                    return InflaterInputStream(stream)
                } else {
                    Logger.main.warning("unknown content encoding: $encoding")
                    return null
                }

            }
            return stream
        } ?: Logger.main.warning("null response entity")
        return null
    }

    /**
     * For example, enabled with no Wi-Fi and the setting ondemand gives mobile, because only
     * disabled blocks mobile data.
     */
    fun connectionType(): String = if (!isConnected()) "none" else if (isWifi()) "wifi" else "mobile"

    /**
     * Returns true only when connected and not paused, so listeners are told NetworkAvailable while
     * online and DisconnectedState otherwise.
     */
    fun isOnline(): Boolean = isConnected() && !paused

    /**
     * With mobile_data set to disabled only Wi-Fi counts. A null setting is not disabled, so it
     * allows mobile.
     */
    fun isConnected(): Boolean = enabled && (wifiConnected || mobileDataSetting != "disabled")

    fun isWifi(): Boolean = enabled && wifiConnected

    /**
     * Wi-Fi overrides the setting: disabled plus a Wi-Fi connection gives false.
     */
    fun isOnDemand(): Boolean = (mobileDataSetting == "ondemand" || mobileDataSetting == "disabled") && !isWifi()

    @Synchronized
    fun setState(enabled: Boolean, paused: Boolean, wifiConnected: Boolean) {
        // Publishes only when one of the three values changes, so repeated identical calls emit
        // nothing.
        if (this.enabled != enabled || this.paused != paused || this.wifiConnected != wifiConnected) {
            this.enabled = enabled
            this.paused = paused
            this.wifiConnected = wifiConnected
            connectivityEvents.subject.onNext(if (isOnline()) NetworkAvailable(isWifi()) else DisconnectedState())
        }
    }

    fun setMobileDataSetting(value: String?) {
        if (mobileDataSetting == value) {
            return
        }

        mobileDataSetting = value
        // A null value removes the key, so the next construction reads the default enabled.
        if (value == null) {
            prefs.edit().remove("mobile_data").apply()
        } else {
            prefs.edit().putString("mobile_data", value).apply()
        }
        // Unlike setState, this publishes on every change of the value, even when the online
        // result stays the same.
        connectivityEvents.subject.onNext(if (isOnline()) NetworkAvailable(isWifi()) else DisconnectedState())
    }

    fun noteUrl(url: String) {
        // Requests under the metrics prefix are not logged.
        if (url.startsWith("https://metrics.example/")) {
            return
        }
        logger.debug("web request: $url")
    }
}

/*
 * ConnectivityManager callbacks go to listener, and the interceptor's check runs inside OkHttp on
 * every request.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import okhttp3.Interceptor
import java.io.IOException

/**
 * Follows the default network for [listener] once registered as a network callback, and holds the
 * [interceptor] that fails requests fast while the device has no network.
 */
class NetworkMonitor(private val context: Context) : ConnectivityManager.NetworkCallback() {
    /**
     * Null until set, so callbacks that arrive before then are dropped.
     */
    @JvmField var listener: AppStateListener? = null

    @JvmField val interceptor = Interceptor { chain ->
        if (getConnectivityManager()?.activeNetwork == null) throw IOException("no network")
        chain.proceed(chain.request())
    }

    fun getConnectivityManager(): ConnectivityManager? = context.getSystemService(ConnectivityManager::class.java)

    override fun onAvailable(network: Network) {
        listener?.onConnected()
    }

    override fun onLost(network: Network) {
        listener?.onNotConnected()
    }
}

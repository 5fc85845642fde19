/*
 * Mirrors connectivity-change broadcasts into a MobileDataMonitor and ignores any other action; if
 * the connectivity manager cannot be obtained, the monitor is told it is connected and not on
 * Wi-Fi.
 */
package unnamed

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager

class ConnectivityChangeReceiver(val owner: MobileDataMonitor) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != "android.net.conn.CONNECTIVITY_CHANGE") return
        var connect: ConnectivityManager? = null
        try {
            connect = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        } catch (e: Exception) {
            // service unavailable: handled below as no connectivity manager
        }

        connect?.run {
            // The monitor's connected field receives the metered flag of the active network, not
            // its link state.
            owner.connected = isActiveNetworkMetered
            val info = activeNetworkInfo
            // Paused is passed through unchanged; with no active network info both the connected
            // and Wi-Fi arguments are false.
            owner.setState(info?.isConnected == true, owner.paused, info?.type == ConnectivityManager.TYPE_WIFI)
        } ?: let {
            // With no connectivity manager the state is reported as connected.
            owner.setState(true, owner.paused, false)
        }
    }
}

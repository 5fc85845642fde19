/*
 * Keeps the browser's package name and session in process-wide fields. connection fills session
 * when the service binds and clears it when the service disconnects.
 */
package unnamed

import android.content.ComponentName
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsServiceConnection
import androidx.browser.customtabs.CustomTabsSession

/** The connection to the browser that shows links in custom tabs, and its session once bound. */
object CustomTabsHelper {
    var packageName: String? = null
    var session: CustomTabsSession? = null

    val connection = object : CustomTabsServiceConnection() {
        override fun onCustomTabsServiceConnected(name: ComponentName, client: CustomTabsClient) {
            // warmup asks the browser to start up before the first link is opened. newSession gets
            // no callback.
            client.warmup(0)
            session = client.newSession(null)
        }

        override fun onServiceDisconnected(name: ComponentName) {
            // Until the service binds again, session stays null.
            session = null
        }
    }
}

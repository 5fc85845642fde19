/*
 * Keeps one shared Custom Tabs client and session in companion state, so the connection callback
 * and the static prefetch helper work on the same objects. On connection it warms up the browser,
 * stores the client and creates a session if none exists. mayLaunchUrl creates the session lazily
 * when a client is present, then hints the URL. The lock guards session creation and use.
 */
package unnamed

import android.content.ComponentName
import android.net.Uri
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsServiceConnection
import androidx.browser.customtabs.CustomTabsSession
import java.util.concurrent.locks.ReentrantLock

class CustomTabsConnection : CustomTabsServiceConnection() {
    /**
     * Disconnection leaves the stored client and session as they are.
     */
    override fun onServiceDisconnected(name: ComponentName) {
    }

    override fun onCustomTabsServiceConnected(name: ComponentName, customTabsClient: CustomTabsClient) {
        customTabsClient.warmup(0L)

        client = customTabsClient
        connectionLock.lock()
        if (session == null) {
            client?.let { session = it.newSession(null) }
        }
        connectionLock.unlock()
    }

    class Prefetch {
        companion object {
            fun mayLaunchUrl(uri: Uri) {
                connectionLock.lock()
                if (session == null) {
                    client?.let { session = it.newSession(null) }
                }
                connectionLock.unlock()

                connectionLock.lock()
                // If no client has connected yet, session stays null and the hint is skipped.
                session?.mayLaunchUrl(uri, null, null)
                connectionLock.unlock()
            }
        }
    }

    companion object {
        var session: CustomTabsSession? = null
        var client: CustomTabsClient? = null
        val connectionLock = ReentrantLock()
    }
}

/*
 * An Rx Function that sends a GET request with the system WebView user agent and maps the response
 * to a Boolean.
 */
package unnamed

import android.content.Context
import android.webkit.WebSettings
import flipboard.service.FlipboardManager
import io.reactivex.rxjava3.functions.Function
import okhttp3.Request

/** Calls an ad network's impression URL as the device's browser would; answers whether the network took it. */
class ContextMapper(private val context: Context) : Function<String, Boolean> {
    override fun apply(url: String): Boolean {
        val request = Request.Builder().url(url).header("User-Agent", WebSettings.getDefaultUserAgent(context)).build()
        // execute blocks, so this must run off the main thread. Any 2xx code gives true and other
        // codes give false; a network failure throws out of apply. use closes the response.
        return FlipboardManager.instance.networkManager.httpClient.newCall(request).execute().use { it.isSuccessful }
    }
}

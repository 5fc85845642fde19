/*
 * An OkHttp interceptor that asks RequestLogEntry whether each request URL is an API request and,
 * if so, notes the URL with the network manager.
 */
package unnamed

import flipboard.model.RequestLogEntry
import flipboard.service.FlipboardManager
import okhttp3.Interceptor
import okhttp3.Response

class ApiRequestTracker(val service: FlipboardManager) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url.toString()
        if (RequestLogEntry.isFlipboardApiRequest(url)) {
            service.networkManager.noteUrl(url)
        }

        // Every request goes on through the chain, whether it matched or not. Noting the URL does
        // not change the request.
        return chain.proceed(request)
    }

}

package unnamed

import flipboard.model.RequestLogEntry
import flipboard.service.FlipboardManager

/**
 * Records Flipboard API URLs with the network tracker, then always passes the request on
 * unchanged.
 */
class ApiRequestTracker(val service: FlipboardManager) : Interceptor {
    override fun intercept(chain: InterceptorChain): Response {
        val request = chain.request
        val url = request.requestInfo.url
        if (RequestLogEntry.isFlipboardApiRequest(url)) {
            service.networkTracker.trackNetworkUrl(url)
        }

        return chain.proceed(request)
    }

}

/*
 * Fetches geolocation through the accountApi of a DownloadCallback and caches the last successful
 * body in geolocation. An unsuccessful response or any thrown exception returns null and leaves
 * the cached value unchanged.
 */
package unnamed

import com.liveramp.ats.model.Geolocation

class GeolocationFetcher(private val source: DownloadCallback) {

    private suspend fun fetchGeolocation(): Geolocation? {
        try {
            val result = source.accountApi.fetchGeolocation()
            val response = result.response
            val body = result.body
            if (response.successful) {
                logFine("Response code: ${result.response.code}")
                geolocation = body as Geolocation?
                return body
            }
        } catch (e: Exception) {
            logWarning("Failed to retrieve geolocation. $e")
        }

        return null
    }

    var geolocation: Geolocation? = null


    suspend fun fetch(): Geolocation? {
        return fetchGeolocation()
    }
}

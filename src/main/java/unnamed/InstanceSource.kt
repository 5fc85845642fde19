/*
 * Runs one blocking OkHttp call on the IO dispatcher and maps the outcome to a NetworkResult. A
 * 2xx answer gives Success with the body text, any other status gives ServerError, and an
 * IOException gives NetworkError. A missing body reads as an empty string, and use closes the
 * response.
 */
package unnamed

import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Response

/**
 * Asks an ActivityPub server for its instance document (https://<host>/api/v1/instance; a scheme typed
 * with the host is kept), which tells whether the host runs an instance at all.
 */
class InstanceSource(private val client: OkHttpClient) {
    suspend fun fetch(host: String): NetworkResult<String, Nothing> = withContext(Dispatchers.IO) {
        val base = if ("://" in host) host.trimEnd('/') else "https://$host"
        try {
            client.newCall(Request.Builder().url("$base/api/v1/instance").build()).execute().use { raw ->
                val body = raw.body?.string().orEmpty()
                if (raw.isSuccessful) NetworkResult.Success(body, Response.success(body, raw))
                else NetworkResult.ServerError(null, Response.error<String>(body.toResponseBody(), raw))
            }
        } catch (e: IOException) {
            NetworkResult.NetworkError(e)
        } catch (e: IllegalArgumentException) {
            // A malformed host makes OkHttp's URL parsing throw IllegalArgumentException, which
            // ends up here.
            NetworkResult.UnknownError(e, null)
        }
    }
}

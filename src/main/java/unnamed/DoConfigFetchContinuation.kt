/*
 * Fetches settings JSON with an HTTPS GET to the fetcher's settings URL plus caller headers, then
 * passes the parsed object to onSuccess or an error message to onFailure.
 */
package unnamed

import java.io.BufferedReader
import java.io.InputStreamReader
import javax.net.ssl.HttpsURLConnection
import org.json.JSONObject

class DoConfigFetchContinuation(
    val fetcher: SettingsFetcher,
    val headers: Map<String, String>,
    val onSuccess: PointerEvent,
    val onFailure: FetchRemoteConfigErrorLogger,
) {
    suspend fun doConfigFetch() {
        try {
            val url = SettingsFetcher.settingsUrl(fetcher)
            val conn: HttpsURLConnection = url.openConnection() as HttpsURLConnection

            // Caller headers are set after Accept, so a caller-supplied Accept replaces the
            // default.
            conn.also {
                it.requestMethod = "GET"
                it.setRequestProperty("Accept", "application/json")

                headers.forEach { (key, value) ->
                    it.setRequestProperty(key, value)
                }
            }
            // Reading responseCode sends the request; only 200 counts as success.
            val res = conn.responseCode

            if (res == HttpsURLConnection.HTTP_OK) {
                val stream = conn.inputStream
                val br = BufferedReader(InputStreamReader(stream))
                val result = StringBuilder()
                var line: String?
                while (br.readLine().also { line = it } != null) {
                    result.append(line)
                }

                br.close()
                stream.close()
                onSuccess(JSONObject(result.toString()))
            } else {
                onFailure("Bad response code: $res")
            }
        } catch (e: Exception) {
            // Any exception, including a JSONException from parsing or one thrown by onSuccess
            // itself, reaches onFailure as its message or, when that is null, its string form.
            onFailure(e.message ?: e.toString())
        }
    }
}

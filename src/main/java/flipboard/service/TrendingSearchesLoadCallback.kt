/*
 * Parses loaded bytes as a list of strings and stores it as the manager's trending searches, using
 * an empty list when parsing returns null. Errors are only logged as warnings when the manager's
 * logger is enabled.
 */
package flipboard.service

import android.util.Log

import java.io.ByteArrayInputStream

import unnamed.JsonHelper
import unnamed.Logger
import unnamed.Strings

internal class TrendingSearchesLoadCallback(private val service: FlipboardManager) : CachedResource.ResourceListener {
    override fun onData(allowWriteToDisk: Boolean, data: ByteArray, fileName: String) {
        service.trendingSearches = JsonHelper.readStream(ByteArrayInputStream(data), TrendingSearchesListType()) ?: emptyList()
    }

    override fun onError2(errorMessage: String) {
        val log = service.log
        if (log.enabled) {
            Log.w(
                if (log == Logger.main) Logger.TAG else Strings.concat(Logger.TAG, ": ", log.name),
                "fail loading trendingSearches: $errorMessage"
            )
        }
    }
}

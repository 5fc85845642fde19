package flipboard.service

import android.util.Log

import java.io.ByteArrayInputStream

import unnamed.JsonHelper
import unnamed.Logger3
import unnamed.LogTagHelper

internal class TrendingSearchesLoadCallback(private val service: FlipboardManager) : ResourceLoader.ResourceListener {
    override fun onData(allowWriteToDisk: Boolean, data: ByteArray, fileName: String) {
        // A null parse result becomes an empty list, so the field is never null.
        service.trendingSearches = JsonHelper.readStream(ByteArrayInputStream(data), TrendingSearchesListType()) ?: emptyList()
    }

    /**
     * A failure is only logged and the previous trending list is kept.
     */
    override fun onError2(errorMessage: String) {
        val log = service.log
        if (log.enabled) {
            Log.w(
                if (log == Logger3.DEFAULT) Logger3.TAG else LogTagHelper.concat(Logger3.TAG, ": ", log.name),
                "fail loading trendingSearches: $errorMessage"
            )
        }
    }
}

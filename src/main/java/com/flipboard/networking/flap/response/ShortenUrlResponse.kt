/*
 * Decodes a shorten-URL result; getShortUrl picks permalink or short from the private meta by its
 * action and logs a debug stack trace when nothing usable remains.
 */
package com.flipboard.networking.flap.response

import android.util.Log
import com.flipboard.networking.flap.data.FlapResult
import kotlinx.serialization.Serializable
import unnamed.Logger
import unnamed.nullIfBlank

@Serializable
data class ShortenUrlResponse
constructor(val result : String? = null, private val meta : ShortenUrlResponseMeta? = null) : FlapResult() {

    // Yields null when meta is absent or the chosen field fails nullIfBlank; result is not read
    // here.
    fun getShortUrl() : String? {
        val shortUrl =
            meta?.let {
                // Shared sections are addressed by their permalink, everything else by the short URL
                when (it.action) {
                    "shortenSection" -> it.permalink
                    else -> it.short
                }?.nullIfBlank()
            }

        if (shortUrl == null) {
            val log = Logger.main
            // Never thrown; it only gives the debug log a stack trace of the caller.
            val exception = IllegalArgumentException()
            if (log.isEnabled) {
                Log.d(log.tag, "shorten URL result is blank", exception)
            }
        }
        return shortUrl
    }
}

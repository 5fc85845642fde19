/*
 * Serializable result wrapping RSS feed responses; missing items decode to an empty list.
 */
package com.flipboard.networking.flap.response

import com.flipboard.networking.flap.data.FlapResult
import kotlinx.serialization.Serializable

@Serializable
data class RssResponse
constructor(
        val items: List<RssFeedResponse> = emptyList()
) : FlapResult()

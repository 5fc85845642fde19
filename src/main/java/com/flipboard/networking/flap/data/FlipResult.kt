/*
 * Serializable item metadata; missing keys take defaults, so url and articleDate become null, text
 * fields empty strings, and images an empty list.
 */
package com.flipboard.networking.flap.data

import kotlinx.serialization.Serializable

@Serializable
class FlipResult (
        val url: String? = null,
        val title: String? = "",
        val description: String? = "",
        val author: String? = "",
        val publisherName: String? = "",
        val publisherAvatar: String? = "",
        val articleDate: FlipDate? = null,
        val images: List<FlusImages>? = emptyList()
)

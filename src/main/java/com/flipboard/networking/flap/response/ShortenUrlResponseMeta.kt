/*
 * Describes metadata for a shortened URL response; each field defaults to null, so JSON missing
 * any key still deserializes.
 */
package com.flipboard.networking.flap.response

import kotlinx.serialization.Serializable

@Serializable
data class ShortenUrlResponseMeta(
    val action: String? = null,
    val type: String? = null,
    val oid: String? = null,
    val title: String? = null,
    val section: String? = null,
    val short: String? = null,
    val permalink: String? = null,
    val url: String? = null,
)

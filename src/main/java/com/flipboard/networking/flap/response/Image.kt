/*
 * Describes an image with URLs at several sizes, its original dimensions and hints, attribution
 * and a save flag; SerialName maps the payload's URL and snake_case keys onto camelCase
 * properties.
 */
package com.flipboard.networking.flap.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Not a data class, so equality is by reference; absent dimensions read as 0, indistinguishable
 * from an explicit zero, and canSaveImage as true.
 */
@Serializable
class Image(
    @SerialName(value = "originalURL") val originalUrl: String? = null,
    @SerialName(value = "smallURL") val smallUrl: String? = null,
    @SerialName(value = "mediumURL") val mediumUrl: String? = null,
    @SerialName(value = "largeURL") val largeUrl: String? = null,
    @SerialName(value = "xlargeURL") val xlargeUrl: String? = null,
    @SerialName(value = "original_width") val originalWidth: Int = 0,
    @SerialName(value = "original_height") val originalHeight: Int = 0,
    @SerialName(value = "original_hints") val originalHints: String? = null,
    val attribution: String? = null,
    val canSaveImage: Boolean = true
)

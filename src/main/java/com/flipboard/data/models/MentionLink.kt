/*
 * Serializable record pairing an id with a list of text positions.
 */
package com.flipboard.data.models

import kotlinx.serialization.Serializable

/**
 * When input omits type, decoding falls back to "user".
 */
@Serializable
data class MentionLink(
    val id: String,
    val textLoc: List<Int>,
    val type: String = "user"
)

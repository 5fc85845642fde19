package com.flipboard.data.models

import kotlinx.serialization.Serializable

/**
 * Only username, userId and userDisplayName are required when decoding; the other fields default
 * to null when absent.
 */
@Serializable
data class Mention(
    val username: String,
    val userId: String,
    val userDisplayName: String,
    val userAvatarUrl: String? = null,
    val remoteId: String? = null,
    val description: String? = null,
    val service: String? = null
) {
    // Serialized, but left out of equals, hashCode and toString
    val usernameDisplay: String = "@$username"
}

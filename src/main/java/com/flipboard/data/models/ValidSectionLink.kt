package com.flipboard.data.models

import kotlinx.serialization.Serializable

/**
 * A link to a section (feed, magazine, author, topic...) that is known to have a remote id.
 */
@Serializable
data class ValidSectionLink(
    val remoteId: String,
    val type: String = "unknown",
    val feedType: String? = null,
    val title: String? = null,
    val description: String? = null,
    val image: ValidImage? = null,
    val imageUrl: String? = null,
    val userId: String? = null,
    val username: String? = null,
    val service: String? = null,
    val isPrivate: Boolean = false,
    val inReplyToAuthor: Boolean = false,
    val referringText: String? = null,
    val referringTextLoc: List<Int>? = null,
    val authorDisplayName: String? = null,
)

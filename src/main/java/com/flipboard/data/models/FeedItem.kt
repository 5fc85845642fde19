/*
 * Holds one serializable feed entry whose childItems can nest more entries, forming a tree.
 */
package com.flipboard.data.models

import kotlinx.serialization.Serializable

/**
 * Only id is required; each other field defaults to null or false.
 */
@Serializable
data class FeedItem(
    val id: String,
    val type: String? = null,
    val title: String? = null,
    val isGroup: Boolean = false,
    val groupType: String? = null,
    val isAlbum: Boolean = false,
    val isSectionCover: Boolean = false,
    val requiredTemplate: PageTemplate? = null,
    val childItems: List<FeedItem>? = null
) {
    // Serialized, but kept out of equals/hashCode/toString
    val isRoundUp: Boolean = false
}

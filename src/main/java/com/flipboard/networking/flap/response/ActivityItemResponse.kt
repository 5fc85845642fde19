/*
 * Deserialized form of one activity item, later turned into an ActivityItem by
 * ActivityItemsResponse.
 */
package com.flipboard.networking.flap.response

import kotlinx.serialization.Serializable

/**
 * Missing fields fall back to defaults: zero counts, empty commentary and a null id.
 */
@Serializable
data class ActivityItemResponse(
    val id: String? = null,
    val subscribersCount: Int = 0,
    val authorFollowerCount: Int = 0,
    val authorFediverseFollowerCount: Int? = null,
    val likeCount: Int = 0,
    val commentCount: Int = 0,
    val shareCount: Int = 0,
    val commentary: List<ActivityInfoResponse> = emptyList(),
    val commentsPageKey: String? = null,
)

/*
 * Converts a deserialized list of activity item responses into ActivityItem objects and drops any
 * entry whose id is null or blank. Each item's commentary is mapped to ActivityInfo values and
 * split by subtype into likes, comments and shares. Counters and the page key are copied through
 * unchanged.
 */
package com.flipboard.networking.flap.response

import android.util.Log
import com.flipboard.networking.flap.data.FlapResult
import java.util.LinkedList
import kotlinx.serialization.Serializable
import unnamed.ActivityInfo
import unnamed.ActivityItem
import unnamed.CommentActivityInfo
import unnamed.Logger
import unnamed.LikeActivityInfo
import unnamed.ShareActivityInfo
import unnamed.nullIfBlank

@Serializable
data class ActivityItemsResponse(
    val items: List<ActivityItemResponse> = emptyList(),
) : FlapResult() {
    /**
     * Keeps the input order, and an empty items list yields an empty LinkedList.
     */
    fun toActivityItems(): LinkedList<ActivityItem> {
        // Commentary entries whose toActivity returns null are dropped before the split by
        // subtype.
        return items.mapNotNull { item ->
            val activities: List<ActivityInfo> = item.commentary
                .mapNotNull { activityResponse ->
                    activityResponse.toActivity()
                }

            // Items without a usable id are logged and skipped
            val id: String? = item.id?.nullIfBlank()
            if (id == null) {
                val logger = Logger.main
                // The exception is created only to attach a stack trace to the debug log entry.
                val exception = IllegalArgumentException()
                if (Logger.main.enabled) {
                    Log.d(logger.tag, "id is blank", exception)
                }
                return@mapNotNull null
            }

            // For example, commentary with two likes and one comment gives two likes, one comment
            // and an empty shares list.
            ActivityItem(
                id = id,
                subscribersCount = item.subscribersCount,
                authorFollowerCount = item.authorFollowerCount,
                authorFediverseFollowerCount = item.authorFediverseFollowerCount,
                likeCount = item.likeCount,
                commentCount = item.commentCount,
                shareCount = item.shareCount,
                likes = activities
                    .filterIsInstanceTo(ArrayList<LikeActivityInfo>(), LikeActivityInfo::class.java),

                comments = activities
                    .filterIsInstanceTo(ArrayList<CommentActivityInfo>(), CommentActivityInfo::class.java),

                shares = activities
                    .filterIsInstanceTo(ArrayList<ShareActivityInfo>(), ShareActivityInfo::class.java),
                commentsPageKey = item.commentsPageKey,
            )
        }.toCollection(LinkedList<ActivityItem>())
    }
}

/*
 * Keeps an in-memory cache of activity items (likes, comments, shares) keyed by id. fetchActivity
 * fills it from the coroutine API on the IO dispatcher. setLiked sends a like or unlike request
 * and then patches the cached entry, so its like list and count follow the current user's action
 * without a refetch. setLiked only changes entries already in the cache, so an item must be
 * fetched first for local updates to show.
 */
package unnamed

import com.flipboard.data.models.ValidImage
import androidx.collection.LruCache
import com.flipboard.data.models.ValidSectionLink
import flipboard.gui.section.SocialNetwork
import flipboard.service.FlipboardManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.LinkedList

class ActivityRepository(val service: FlapCoroutineApi, val accountManager: FlipboardManager) {
    companion object {
        val log = Logger("activity-repo")
    }

    /**
     * Holds at most 500 items and evicts the least recently used, so setLiked may find no entry
     * for an older id.
     */
    val activityCache = LruCache<String, ActivityItem>(500)
    /**
     * Empty input returns before any request. A failed request yields null and leaves the cache
     * unchanged. Each returned item overwrites any cached entry with the same id.
     */
    suspend fun fetchActivity(activityIds: Collection<String>) {
        if (activityIds.isEmpty()) {
            log.d { "[fetchActivity] no social IDs" }
            return
        }

        log.d { "[fetchActivity] fetching activity for ${activityIds.size} social IDs:" }
        val activityGroups: LinkedList<ActivityItem>? = withContext(Dispatchers.IO) {
            service.getActivity(activityIds).resultOrNull()?.toActivityItems()
        }
        activityGroups?.forEach { activity ->
            log.d {
                val mappedActivityCounts = mapOf(
                    activity.likes to "likes",
                    activity.comments to "comments",
                    activity.shares to "flips"
                )
                // Only non-empty lists are named: for example, 2 likes and no comments or flips
                // logs " -> (likes: 2)". When all three lists are empty, the suffix is blank.
                val activityCounts = (mappedActivityCounts.filter { it.key.size > 0 }.takeIf { it.isNotEmpty() }
                    ?.entries?.joinToString(prefix = " -> (", postfix = ")") {
                        "${it.value}: ${it.key.size}"
                    } ?: "")
                "[fetchActivity]  - ${activity.id}$activityCounts"
            }
            activityCache.put(activity.id, activity)
        }
    }

    suspend fun setLiked(id: String, isLiked: Boolean) {
        val socialCred = accountManager.currentUser
        // Without a flipboard account on the current user, nothing is sent and the cache is
        // untouched.
        val userSocialId = socialCred.getAccount("flipboard") ?: return
        if (isLiked) {
            service.likeItem(id)
        } else {
            service.unlikeItem(id)
        }

        // The local patch runs only after the request call returns, and a missing cache entry is
        // not created here.
        activityCache[id]?.let { activity ->
            val network = SocialNetwork.FLIPBOARD
            val userId = userSocialId.userService.userid
            val userScreenName = userSocialId.userService.screenname
            val userServiceName = userSocialId.userService.name
            val userProfileImageUrl = userSocialId.userService.profileImageUrl
            val userServiceInProfileInfo = accountManager.currentUser.activityPubEnabled

            // Finds the user's own like by network and user id. On unlike it is removed, but the
            // found value still reaches also, so the count below can be decremented.
            activity.likes.firstOrNull { it.core.service == network && it.core.userId == userId }?.let {
                if (!isLiked) {
                    activity.likes.remove(it)
                }
            }.also { existingLike ->
                when {
                    // Liking with no existing entry appends a built like, timestamped in seconds,
                    // and increments the count. Liking again when one exists changes nothing, so
                    // repeats don't double count.
                    existingLike == null && isLiked -> {
                        activity.likes.add(
                            LikeActivityInfo(
                                ActivityInfoCore(
                                    ActivityType.like,
                                    network,
                                    userId,
                                    userScreenName,
                                    userServiceName,
                                    null,
                                    ValidImage.create(
                                        originalURL = userProfileImageUrl
                                    ),
                                    userServiceInProfileInfo,
                                    listOf(
                                        ValidSectionLink(
                                            remoteId = "flipboard/user%2F$userId",
                                            type = "author",
                                            title = userServiceName,
                                            image = ValidImage.create(originalURL = userProfileImageUrl),
                                            userId = userId,
                                            authorDisplayName = userScreenName,
                                            service = network.name.lowercase()
                                        )
                                    ),
                                    System.currentTimeMillis() / 1000L
                                )
                            )
                        )
                        activity.likeCount++
                    }
                    existingLike != null && !isLiked -> activity.likeCount--
                }
            }
        }
    }
}

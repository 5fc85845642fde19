/*
 * Wraps a list of per-item commentary records, each holding like, comment and share tallies, the
 * commentary entries themselves, optional profile metrics and optional global stats. The count
 * accessors can prefer the global stats over the local tallies. setLiked edits the entry list and
 * both the local and global like counts together, so they stay in step. mergeInto carries older
 * entries into a newer record without duplicating ids, and hasChanged tells whether a newer record
 * differs in counts, metrics or global stats.
 */
package flipboard.model

import flipboard.model.flapresponse.CommentaryStats
import unnamed.BaseModel

class CommentaryResult<T>(val items: List<Item<T>> = emptyList()) : FlapObjectResult<Any>() {

    /**
     * Taken from the first item only, so it is null when items is empty.
     */
    val profileMetrics: MutableList<Metric>?
        get() = items.firstOrNull()?.profileMetrics

    class Item<T>(
        val id: String? = null,
        private var likeCount: Int = 0,
        private var commentCount: Int = 0,
        private var shareCount: Int = 0,
        val commentary: MutableList<Commentary> = mutableListOf(),
        val profileMetrics: MutableList<Metric>? = null,
        var ttl: Long = 0,
        val subscribersCount: Int = 0,
        val authorFollowerCount: Int = 0,
        val authorFediverseFollowerCount: Int? = null,
        @JvmField var item: T? = null,
        val global: CommentaryStats? = null
    ) : BaseModel() {
        @JvmOverloads
        fun shareCount(preferGlobal: Boolean = false) = if (preferGlobal) global?.shareCount ?: shareCount else shareCount

        @JvmOverloads
        fun commentCount(preferGlobal: Boolean = false) = if (preferGlobal) global?.commentCount ?: commentCount else commentCount

        @JvmOverloads
        fun likeCount(preferGlobal: Boolean = false) = if (preferGlobal) global?.likeCount ?: likeCount else likeCount

        fun isLiked(service: String?, userId: String?): Boolean {
            // A like matches only when service and userid are equal, so a null service or user
            // matches only entries whose value is also null.
            val liked = commentary.firstOrNull { comment ->
                comment.isLike && comment.service == service && comment.userid == userId
            } != null
            return liked
        }

        /**
         * Mutates and returns newResultItem, not this: old entries are appended after the new
         * ones, and old entries with a null id are dropped.
         */
        fun mergeInto(newResultItem: Item<T>): Item<T> {
            val seen = mutableSetOf<String>()
            newResultItem.commentary.forEach { newCommentary ->
                newCommentary.id?.let { seen.add(it) }
            }
            commentary.forEach { oldCommentary ->
                val oldCommentaryId = oldCommentary.id
                // Set.add returns false for an id already seen, so an id in the new list wins and
                // a repeated id in the old list is added only once.
                if (null != oldCommentaryId && seen.add(oldCommentaryId)) {
                    newResultItem.commentary.add(oldCommentary)
                }
            }
            return newResultItem
        }

        /**
         * Adds or removes the user's like and keeps the like counts in step; returns whether anything changed.
         */
        fun setLiked(
            newLiked: Boolean,
            service: String?,
            userId: String?,
            authorUsername: String?,
            authorDisplayName: String?,
            imageUrl: String?
        ): Boolean {
            var l: Commentary? = null
            // The scan stops at the first matching like, and an unlike removes it through the
            // iterator so the list is not changed while it is being walked.
            commentary.iterator().run {
                forEach {
                    if (it.isLike && it.service == service && it.userid == userId) {
                        l = it
                        if (newLiked) {
                            return@run
                        }
                        remove()
                        return@run
                    }
                }
            }
            when {
                // A new like goes to the front of the list and raises both the local and global
                // counts by one.
                newLiked && l == null -> {
                    commentary.add(
                        0,
                        Commentary.create(
                            "like",
                            service,
                            userId,
                            authorUsername,
                            authorDisplayName,
                            imageUrl
                        )
                    )
                    likeCount += 1
                    global?.apply {
                        this.likeCount += 1
                    }
                    return true
                }

                // The entry was already removed in the loop, so only the counts drop here; a
                // repeated like or unlike reaches the else branch and changes nothing.
                !newLiked && l != null -> {
                    likeCount -= 1
                    global?.apply {
                        this.likeCount -= 1
                    }
                    return true
                }

                else -> {
                    return false
                }
            }
        }

        fun hasChanged(other: Item<T>): Boolean {
            // profileMetrics is compared by reference, so an equal but separate list still counts
            // as a change.
            return commentCount != other.commentCount ||
                    likeCount != other.likeCount ||
                    shareCount != other.shareCount ||
                    profileMetrics !== other.profileMetrics ||
                    !CommentaryStats.areEqual(global, other.global)
        }

    }
}

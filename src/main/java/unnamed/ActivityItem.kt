/*
 * Holds one activity's subscriber, follower, like, comment and share counts, its like, comment and
 * share entry lists and an optional comments page key. Equality, hashing and the text form are
 * written by hand over the same eleven constructor values, so they stay in step; lazyState is left
 * out of all three.
 */
package unnamed

import java.util.ArrayList

/**
 * Metrics data for an Activity.
 *
 * @param likes the like instances.
 * @param comments the comment instances.
 * @param shares the share instances.
 */
public class ActivityItem(
    public val id: String,
    public val subscribersCount: Int,
    public val authorFollowerCount: Int,
    public val authorFediverseFollowerCount: Int?,
    public var likeCount: Int,
    public val commentCount: Int,
    public val shareCount: Int,
    public val likes: ArrayList<LikeActivityInfo>,
    public val comments: ArrayList<CommentActivityInfo>,
    public val shares: ArrayList<ShareActivityInfo>,
    public val commentsPageKey: String?,
) {

    /**
     * Lazily computed value for this Activity.
     */
    public val lazyState: Lazy<ActivityItem> = lazy { this@ActivityItem }

    /**
     * Two instances are equal only when every constructor value matches; the lists compare element
     * by element in order, and the nullable values count as equal when both are null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ActivityItem) return false

        if (id != other.id) return false
        if (subscribersCount != other.subscribersCount) return false
        if (authorFollowerCount != other.authorFollowerCount) return false
        if (authorFediverseFollowerCount != other.authorFediverseFollowerCount) return false
        // likeCount is the only mutable value, so reassigning it changes both equality and the
        // hash.
        if (likeCount != other.likeCount) return false
        if (commentCount != other.commentCount) return false
        if (shareCount != other.shareCount) return false
        if (likes != other.likes) return false
        if (comments != other.comments) return false
        if (shares != other.shares) return false
        if (commentsPageKey != other.commentsPageKey) return false

        return true
    }

    /**
     * Folds each value into the running result with the factor 31, in the same order as equals; a
     * null follower count or page key adds 0, so a null key leaves the last step at 31 times the
     * previous result.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + subscribersCount.hashCode()
        result = 31 * result + authorFollowerCount.hashCode()
        result = 31 * result + (authorFediverseFollowerCount?.hashCode() ?: 0)
        result = 31 * result + likeCount.hashCode()
        result = 31 * result + commentCount.hashCode()
        result = 31 * result + shareCount.hashCode()
        result = 31 * result + likes.hashCode()
        result = 31 * result + comments.hashCode()
        result = 31 * result + shares.hashCode()
        result = 31 * result + (commentsPageKey?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ActivityItem(id=$id, subscribersCount=$subscribersCount," +
                " authorFollowerCount=$authorFollowerCount, " +
                "authorFediverseFollowerCount=$authorFediverseFollowerCount," +
                " likeCount=$likeCount, commentCount=$commentCount, shareCount=$shareCount, " +
                "likes=$likes, comments=$comments, shares=$shares," +
                " commentsPageKey=$commentsPageKey)"
    }
}

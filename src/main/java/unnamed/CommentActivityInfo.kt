/*
 * Comment activity data in which referredBy holds further entries of the same type, so the entries
 * form a tree.
 */
package unnamed

data class CommentActivityInfo(
    val core: ActivityInfoCore,
    val id: String,
    val text: String,
    val canDelete: Boolean,
    val hidden: Boolean,
    val commentCount: Int,
    val referredBy: List<CommentActivityInfo>,
) : ActivityInfo

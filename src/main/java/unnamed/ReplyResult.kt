/*
 * Outcome of posting a comment: Idle before any post, ReplySuccess, or ReplyError carrying the
 * server's ReplyErrorReason.
 */
package unnamed

/** Why the server turned a comment down. */
enum class ReplyErrorReason { UNVERIFIED_USER, TOXIC_COMMENT_WARNING, OTHER }

/** How posting a comment or reply went. */
sealed class ReplyResult {
    object Idle : ReplyResult()
    object ReplySuccess : ReplyResult()
    class ReplyError(val reason: ReplyErrorReason) : ReplyResult()
}

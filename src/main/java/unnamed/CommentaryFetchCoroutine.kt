/*
 * Fetches one comment by id through the repository's service and returns it. It returns null on
 * failure or when no entry matches.
 */
package unnamed

class CommentaryFetchCoroutine(
        private val repository: CommentaryRepository,
        private val commentId: String,
        private val sectionKey: String
) {

    suspend fun run(): CommentItem? {
        val service = repository.service
        return when (val result = service.getComment(commentId).mapToResult()) {
            is FlapResult.Success -> {
                // Both the enclosing activity's id and the comment's own id must equal commentId;
                // otherwise null returns before any prefetch happens.
                val comment = result.value
                    .firstOrNull { it.activityId == commentId }
                    ?.comments
                    ?.firstOrNull { it.id == commentId } ?: return null
                with(repository.threadCache) {
                    // Only cached post ids starting with "activity" are fetched, with sectionKey
                    // appended as one extra id.
                    val ids = comment.cachePosts.filter { it.startsWith("activity") }
                    fetchActivity(ids + sectionKey)
                }
                comment
            }

            is FlapResult.Failure -> null
            else -> Unreachable.unsupported()
        }
    }
}

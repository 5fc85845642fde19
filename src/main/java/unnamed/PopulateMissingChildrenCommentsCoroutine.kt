/*
 * Fetches the activity for the highlighted comment, puts its comments in front of the node's
 * existing children, then asks the repository to refresh each child.
 */
package unnamed

suspend fun populateMissingChildrenComments(
    repository: CommentaryRepository,
    highlightedCommentId: String,
    previous: CommentNode
): CommentNode {
    val result = repository.service.fetchActivity(
        listOf(highlightedCommentId),
        sourceId = previous.sourceId
    ).mapToResult { it.items }

    // A Failure returns the node unchanged, and any other non-Success result goes to
    // Unreachable.unsupported().
    if (result !is FlapResult.Success) {
        if (result is FlapResult.Failure) {
            return previous
        }
        Unreachable.unsupported()
    }

    (result.value as List<CommentaryActivity>).firstOrNull()?.let {
        // Only the first activity is used, and its comments go before the existing children; an
        // empty list changes nothing.
        previous.children = it.comments + previous.children
    }

    // This loop runs over the updated children, so any newly prepended comments are refreshed too.
    for (it in previous.children) {
        repository.refreshIfIncomplete(it, highlightedCommentId)
    }

    return previous
}

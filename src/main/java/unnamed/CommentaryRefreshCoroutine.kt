/*
 * Fetches comments with links for commentItem and writes the returned pair's first and second
 * values into primaryLazy and secondaryLazy.
 */
package unnamed

class CommentaryRefreshCoroutine(
    val viewModel: LazyStateHolder,
) {
    suspend fun refresh() {
        viewModel.parent.fetchCommentsWithLinks(
            viewModel.commentItem,
        ).apply {
            viewModel.primaryLazy.value = first
            viewModel.secondaryLazy.value = second
        }
    }
}

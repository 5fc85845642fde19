/*
 * Fetches comments for the view model's current comment item, then writes the first part of the
 * result to stateFlow and the second part to defaultState.
 */
package unnamed

class LikesCommentaryRefreshAction(val viewModel: ComponentStore) {
    suspend fun refresh() {
        val commentItem = viewModel.commentItem
        val likedSetAndComments = viewModel.source.fetchItemComments(commentItem)
        viewModel.stateFlow.value = likedSetAndComments.first
        viewModel.defaultState.value = likedSetAndComments.second
    }
}

/*
 * Loads the next page of comments for one thread and merges it into the view model's comment
 * state. It finds the thread whose id is postId and returns silently if there is none or it has no
 * pageKey. It then fetches with that key. On an Empty result state it prepends unseen comments,
 * takes the new pageKey, recounts, publishes the state and refreshes the total. Any other result
 * state is stored in loadState instead.
 */
package unnamed

import com.flipboard.data.models.Commentary

class LoadMoreSelectedCoroutine(private val viewModel: CommentaryViewModel, private val postId: String) {
    suspend fun invokeSuspend() {
        val thread = viewModel.commentsState.value.threads.firstOrNull {
            it.id == postId
        } ?: return
        val pageKey = thread.pageKey ?: return
        val threadId = thread.id
        val result = viewModel.repository.fetchThreads(
            threadId,
            pageKey,
            null,
        )
        val loadedThread = result.first.firstOrNull { it.id == threadId }
        // If the result lacks the thread, the else branch still runs, and loadState then receives
        // result.second even when that is Empty.
        if (loadedThread != null && result.second == FlapResultState.Empty) {
            var state = viewModel.commentsState.value
            val newComments = loadedThread.comments
            // An empty page still reassigns the unchanged state and still calls updateTotal.
            if (newComments.isNotEmpty()) {
                // E.g. say item.commentIds is {a, b}, item.comments is [a, b] and the loaded page
                // is [c, a]. The merge gives [c, a, b]: a is dropped as known and c is prepended.
                val newThreads = state.threads.map { item ->
                    if (item.id == postId) {
                        // Loaded comments that are not yet known go before the existing ones
                        val mergedComments = newComments.filter { commentary: Commentary ->
                            commentary.id !in item.commentIds
                        } + item.comments
                        // The totalCount is kept from the existing thread, while pageKey comes
                        // from the loaded page so the next call uses it.
                        CommentThread(
                            item.id,
                            loadedThread.pageKey,
                            ArrayList(mergedComments),
                            item.totalCount,
                            CommentUtils.countByParent(ArrayList(mergedComments)),
                        )
                    } else {
                        item
                    }
                }
                state = CommentaryTree(newThreads)
            }
            viewModel.commentsState.value = state
            viewModel.updateTotal()
        } else {
            viewModel.loadState.value = result.second
        }
    }
}

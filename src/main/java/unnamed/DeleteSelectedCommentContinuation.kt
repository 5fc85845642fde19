/*
 * The repository delete runs on the IO dispatcher. After it returns, the view-model state is
 * updated on the caller's context: the current commentary is cleared, sending is reset, a rebuilt
 * tree replaces the old one and totals are recomputed.
 */
package unnamed

import com.flipboard.data.models.Commentary
import com.flipboard.networking.flap.data.FlapResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Deletes the comment [commentId] of the thread [groupId]. On success the comment and every comment
 * below it are removed from the commentary tree, otherwise the failed result is emitted.
 */
internal suspend fun CommentaryViewModel.deleteSelectedComment(groupId: String, commentId: String) {
    val result: FlapResult = withContext(Dispatchers.IO) {
        repository.deleteComment(groupId, commentId)
    }
    if (result.success) {
        currentCommentary = null
        isSending.value = false
        val commentaryTree = commentsState.value
        val threads = commentaryTree.threads.map { thread ->
            val id = thread.id
            val comments = thread.comments
            if (id == groupId) {
                // A comment is dropped if it is the deleted one or lists it among its ancestors.
                // For example, when deleting B from A, B and C, where C's ancestors include B,
                // only A remains.
                val filteredComments = comments.filter { comment: Commentary ->
                    comment.id != commentId && comment.ancestors.none { it.id == commentId }
                }
                // The total drops by the number of comments removed, so a total of 10 with 2
                // removed becomes 8. The per-parent counts are rebuilt from the filtered list.
                CommentThread(
                    thread.id,
                    thread.pageKey,
                    ArrayList(filteredComments),
                    thread.totalCount - (comments.size - filteredComments.size),
                    CommentUtils.countByParent(ArrayList(filteredComments))
                )
            } else {
                thread
            }
        }
        commentsState.value = CommentaryTree(threads)
        updateTotal()
    } else {
        // On failure the tree is left as it was.
        loadState.value = FlapResultState.Success(result)
    }
}

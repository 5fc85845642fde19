package unnamed

import com.flipboard.data.models.Commentary
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Blocks the comment's author on the comment's service, then reloads comments so the blocked
 * author's entries drop out.
 */
suspend fun CommentaryViewModel.blockAuthor(item: Commentary) {
    val userId = item.userId ?: return
    withContext(Dispatchers.IO) { repository.service.blockUsers(listOf(userId), item.service ?: "flipboard") }
    refreshComments(isManual = false)
}

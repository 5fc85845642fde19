package unnamed

import com.flipboard.data.models.Commentary

/**
 * Mutes the comment's author, then reloads comments so the muted author's entries drop out.
 */
suspend fun CommentaryViewModel.muteComment(item: Commentary) {
    muteAction(
        item.authorUsername,
        item.userId,
        item.authorDisplayName
    )
    reloadComments(isRefresh = false)
}

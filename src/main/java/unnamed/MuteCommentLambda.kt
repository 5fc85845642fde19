/*
 * Mutes a comment's author through SocialActions, then reloads comments as a non-manual refresh.
 */
package unnamed

import com.flipboard.data.models.Commentary

suspend fun CommentaryViewModel.muteComment(item: Commentary) {
    SocialActions.muteAuthor(
        item.authorUsername,
        item.userId,
        item.authorDisplayName
    )
    refreshComments(isManual = false)
}

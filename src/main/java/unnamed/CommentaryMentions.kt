/*
 * Turns a comment's author into a Mention so that a reply can tag them.
 */
package unnamed

import com.flipboard.data.models.Commentary
import com.flipboard.data.models.Mention

object CommentaryMentions {
    /** The author of [commentary] as someone a reply can mention; null when the author's ids are missing. */
    fun mentionOf(commentary: Commentary): Mention? {
        // Each required field makes the whole function return null when it is missing, so a
        // comment with a username and an id but no display name gives no mention; the avatar URL
        // and the service may be null.
        return Mention(
            username = commentary.authorUsername ?: return null,
            userId = commentary.userId ?: return null,
            userDisplayName = commentary.authorDisplayName ?: return null,
            userAvatarUrl = commentary.authorImage?.url,
            service = commentary.service,
        )
    }
}

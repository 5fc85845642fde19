package unnamed

import flipboard.model.FeedItem
import flipboard.service.Section

/** The item whose commentary is shown, with where the user came from. */
class CommentaryTarget(
    val itemId: String,
    val item: FeedItem,
    val section: Section,
    val isMagazineComment: Boolean,
    val navFrom: String,
)

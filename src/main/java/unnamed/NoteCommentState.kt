package unnamed

import com.flipboard.data.models.ValidSectionLink

/**
 * What a note card shows: the caption with its links, who flipped it into which magazine and when
 * ([timestamp] in seconds). [isInSnippet] leaves the caption to the snippet around the card.
 */
data class NoteCommentState(
    val caption: String?,
    val sectionLinks: List<ValidSectionLink>?,
    val authorName: String?,
    val authorImageUrl: String?,
    val magazineTitle: String?,
    val timestamp: Long?,
    val isInSnippet: Boolean,
    val isEditable: Boolean,
)

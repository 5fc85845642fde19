package unnamed

import com.flipboard.data.models.Commentary
import com.flipboard.data.models.ValidSectionLink
import com.flipboard.networking.flap.response.Item
import unnamed.ApiUtils.toValidSectionLink

/** The comment as the screens show it, with its replies. */
fun Item.toCommentary(): Commentary = Commentary(
    id = id,
    type = type,
    service = service,
    text = text,
    dateCreated = dateCreated,
    authorDisplayName = authorDisplayName,
    authorUsername = authorUsername,
    authorDescription = authorDescription,
    authorImage = authorImage?.let { ImageConverter.toValidImage(it) },
    numChildComments = commentCount,
    referredByItems = referredByItems?.map { it.toCommentary() },
    userId = userid,
    sectionLinks = sectionLinks?.mapNotNull { it.toValidSectionLink() },
    sourceURL = sourceURL,
    isHidden = hidden,
    canDelete = canDelete,
)

/** The link a comment leads to: the first of its section links. */
fun List<ValidSectionLink>.primarySectionLink(): ValidSectionLink? = firstOrNull()

/** A comment of an activity thread as the screens show it, with its replies. */
fun CommentActivityInfo.toThreadCommentary(): Commentary = Commentary(
    id = id,
    type = core.type.name,
    service = core.service.name.lowercase(),
    text = text,
    dateCreated = core.dateCreated,
    authorDisplayName = core.authorDisplayName,
    authorUsername = core.authorUsername,
    authorDescription = core.authorDescription,
    authorImage = core.authorImage,
    numChildComments = commentCount,
    referredByItems = referredBy.map { it.toThreadCommentary() },
    userId = core.userId,
    sectionLinks = core.sectionLinks,
    isHidden = hidden,
    canDelete = canDelete,
)

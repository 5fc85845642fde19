/*
 * Builds ValidSectionLink values from three sources: a feed section link, a Section's tocSection
 * data, and a feed item. The link and item versions return null when remoteid is missing and
 * default a missing type to "unknown". All three pass any image through toValidImage, so an image
 * without sized URLs becomes null.
 */
package flipboard.model

import com.flipboard.data.models.ValidSectionLink
import flipboard.service.Section

fun FeedSectionLink.toValidSectionLink(): ValidSectionLink? {
    // The elvis return inside the argument list leaves the function with null before any link is
    // built.
    return ValidSectionLink(
            remoteId = remoteid ?: return null,
            type = type ?: "unknown",
            feedType = feedType,
            title = title,
            description = description,
            image = image?.let { it.toValidImage() },
            imageUrl = imageURL,
            userId = userID,
            username = username,
            service = service,
            isPrivate = _private,
            inReplyToAuthor = inReplyToAuthor,
            referringText = referringText,
            referringTextLoc = referringTextLoc?.asList(),
    )
}

/**
 * Never returns null. The title comes from the Section itself rather than tocSection, and every
 * omitted field takes the constructor's default.
 */
fun Section.toValidSectionLink(): ValidSectionLink {
    return ValidSectionLink(
            remoteId = tocSection.remoteid,
            feedType = tocSection.feedType,
            title = title,
            description = tocSection.description,
            image = tocSection.image?.let { it.toValidImage() },
            service = service,
            isPrivate = tocSection._private
    )
}

fun FeedItem.toValidSectionLink(): ValidSectionLink? {
    return ValidSectionLink(
            remoteId = remoteid ?: return null,
            type = type ?: "unknown",
            feedType = feedType,
            title = title,
            description = description,
            image = image?.let { it.toValidImage() },
            service = service,
            isPrivate = _private
    )
}

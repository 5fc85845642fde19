/*
 * Turns a feed item's author into an author-type section link, or null when no section id can be
 * formed.
 */
package unnamed

import com.flipboard.data.models.ValidSectionLink
import flipboard.model.FeedItem
import flipboard.model.toValidImage
import flipboard.service.Section

object FeedItemSectionLinks {
    @JvmStatic
    fun toSectionLink(item: FeedItem): ValidSectionLink? {
        val authorUsername = item.authorUsername
        val userid = item.userid
        val service = item.service
        // A missing service always gives null; otherwise the author username is preferred over the
        // user id, so an item with both set uses the username.
        val userId = when {
            service == null -> null
            authorUsername != null -> Section.sectionIdForUsername(authorUsername, service)
            userid != null -> Section.sectionIdForUserid(userid, service)
            else -> null
        }
        return if (userId == null) {
            null
        } else {
            // username is filled from the item's service, not from authorUsername.
            ValidSectionLink(
                remoteId = userId,
                type = "author",
                feedType = item.feedType,
                title = item.title,
                description = item.description,
                image = item.authorImage?.toValidImage(),
                username = item.service,
                isPrivate = item._private,
                authorDisplayName = item.authorDisplayName
            )
        }
    }
}

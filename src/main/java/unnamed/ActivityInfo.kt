/*
 * Defines a marker interface for one like, comment or share and a data class holding its type,
 * network, author details, optional section links and creation time.
 */
package unnamed

import com.flipboard.data.models.ValidImage
import com.flipboard.data.models.ValidSectionLink
import flipboard.gui.section.SocialNetwork

/** One like, comment or share on an item. */
interface ActivityInfo

/**
 * Only type, service and apEnabled are required; every author field, the links and the creation
 * time may be null.
 */
data class ActivityInfoCore(
        val type: ActivityType,
        val service: SocialNetwork,
        val userId: String?,
        val authorUsername: String?,
        val authorDisplayName: String?,
        val authorDescription: String?,
        val authorImage: ValidImage?,
        val apEnabled: Boolean,
        val sectionLinks: List<ValidSectionLink>?,
        val dateCreated: Long?
) : ActivityInfo

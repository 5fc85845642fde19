package unnamed

import com.flipboard.data.models.ValidImage
import com.flipboard.data.models.ValidSectionLink

/**
 * Only type, service and apEnabled are required; every other field may be null.
 */
data class ActivityInfoCore(
        val type: ActivityType,
        val service: ActivityService,
        val userId: String?,
        val authorUsername: String?,
        val authorDisplayName: String?,
        val authorDescription: String?,
        val authorImage: ValidImage?,
        val apEnabled: Boolean,
        val sectionLinks: List<ValidSectionLink>?,
        val dateCreated: Long?
) : ActivityInfo

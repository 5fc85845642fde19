package unnamed

import flipboard.service.AppUser
import flipboard.service.Section

/**
 * An event of an AppUser carrying a section, its id and an optional title.
 */
class SectionFetchTask(
    account: AppUser,
    val section: Section?,
    val sectionId: String,
    val sectionTitle: String?
) : AppUser.Event(account)

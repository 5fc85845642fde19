package unnamed

import flipboard.service.Account2
import flipboard.service.Section

/**
 * Section may be null; the id and optional title still identify it.
 */
class SectionFetchTask(
    account: Account2,
    val section: Section?,
    val sectionId: String,
    val sectionTitle: String?
) : Account2.Event(account)

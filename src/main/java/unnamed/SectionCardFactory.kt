package unnamed

import flipboard.service.AppUser
import flipboard.service.Section

/**
 * A change to [section] of the account; both account and section may be null.
 */
class SectionCardFactory(account: AppUser?, section: Section?) : AppUser.Event(account) {
    @JvmField val section: Section? = section
}

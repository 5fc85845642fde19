package unnamed

import flipboard.service.Account2
import flipboard.service.Section

/**
 * A change to [section] of the account; both account and section may be null.
 */
class SectionCardFactory(account: Account2?, section: Section?) : Account2.Event(account) {
    @JvmField val section: Section? = section
}

package unnamed

import flipboard.service.Account2
import flipboard.service.Section

/**
 * All behaviour comes from BaseSectionCardFactory; both account and section may be null.
 */
class SectionCardFactory(account: Account2?, section: Section?) : BaseSectionCardFactory(account, section)

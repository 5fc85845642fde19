package unnamed

import flipboard.service.Account2

/**
 * Adds nothing of its own; every behaviour comes from ServiceBase for this account.
 */
class FlipboardServiceHelper(account: Account2) : ServiceBase(account)

package unnamed

import flipboard.service.Account2

/**
 * Adds nothing of its own; every behaviour comes from Account2.Event for this account.
 */
class FlipboardServiceHelper(account: Account2) : Account2.Event(account)

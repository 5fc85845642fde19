package unnamed

import flipboard.service.AppUser

/**
 * Adds nothing of its own; every behaviour comes from AppUser.Event for this account.
 */
class FlipboardServiceHelper(account: AppUser) : AppUser.Event(account)

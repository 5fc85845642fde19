package unnamed

import flipboard.service.Account2

/**
 * Adds no behavior of its own; all of it comes from Account2.Event for the given account.
 */
class UserServiceAdapter(account: Account2) : Account2.Event(account)

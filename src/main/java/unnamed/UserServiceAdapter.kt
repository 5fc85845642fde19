package unnamed

import flipboard.service.Account2

/**
 * Adds no behavior of its own; all of it comes from AccountServiceBase for the given account.
 */
class UserServiceAdapter(account: Account2) : AccountServiceBase(account)

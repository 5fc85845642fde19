package unnamed

import flipboard.service.Account2

/**
 * The account may be null, but userId is always given.
 */
class UserScopedRequest(
    account: Account2?,
    val userId: String
) : Account2.Event(account)

package unnamed

import flipboard.service.Account2

/**
 * Adds no behaviour of its own; everything comes from Account2.Event with this account.
 */
class ServiceUserAdapter(account: Account2) : Account2.Event(account)

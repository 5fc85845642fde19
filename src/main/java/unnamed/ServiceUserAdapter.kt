package unnamed

import flipboard.service.Account2

/**
 * Adds no behaviour of its own; everything comes from ServiceBase with this account.
 */
class ServiceUserAdapter(account: Account2) : ServiceBase(account)

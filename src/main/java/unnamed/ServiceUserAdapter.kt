package unnamed

import flipboard.service.AppUser

/**
 * Adds no behaviour of its own; everything comes from AppUser.Event with this account.
 */
class ServiceUserAdapter(account: AppUser) : AppUser.Event(account)

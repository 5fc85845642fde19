package unnamed

import flipboard.service.AppUser

/**
 * Adds no behavior of its own; all of it comes from AppUser.Event for the given account.
 */
class UserServiceAdapter(account: AppUser) : AppUser.Event(account)

package unnamed

import flipboard.service.AppUser

/**
 * Tells that the local like count changed; adds nothing to AppUser.Event; only the type differs.
 */
class LocalServiceBinding(account: AppUser) : AppUser.Event(account)

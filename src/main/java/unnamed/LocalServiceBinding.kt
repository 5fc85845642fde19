package unnamed

import flipboard.service.Account2

/**
 * Adds nothing to ServiceBinding; only the type differs.
 */
class LocalServiceBinding(account: Account2) : ServiceBinding(account)

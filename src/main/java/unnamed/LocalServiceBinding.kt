package unnamed

import flipboard.service.Account2

/**
 * Tells that the local like count changed; adds nothing to Account2.Event; only the type differs.
 */
class LocalServiceBinding(account: Account2) : Account2.Event(account)

/*
 * An AppUser event for an account that carries one string key.
 */
package unnamed

import flipboard.service.AppUser

class SubscriptionTask constructor(account: AppUser, @JvmField val key: String) : AppUser.Event(account) {
}

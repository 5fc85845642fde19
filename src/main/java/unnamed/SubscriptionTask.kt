package unnamed

import flipboard.service.Account2

class SubscriptionTask constructor(account: Account2, @JvmField val key: String) : Account2.Event(account) {
}

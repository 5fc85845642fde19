package unnamed

import flipboard.service.User

class SubscriptionTask constructor(account: User, @JvmField val key: String) : UserTask(account) {
}

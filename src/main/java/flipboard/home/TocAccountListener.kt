package flipboard.home

import flipboard.service.FlipboardManager
import unnamed.CheckedConsumer

/**
 * Consumer that updates the account card on a [TabletTocAdapter].
 */
class TocAccountListener<T>(val tocAdapter: TabletTocAdapter) : CheckedConsumer<T> {
    /**
     * The event value is ignored; the current user is read again each time, so any account change
     * refreshes the card.
     */
    override fun accept(event: T) {
        val user = FlipboardManager.instance.currentUser
        tocAdapter.updateAccountViews(user)
    }
}

/*
 * Picks the add or remove bookmark call from the current state, updates the item locally, then
 * starts the request on the I/O scheduler.
 */
package unnamed

import flipboard.model.FeedItem
import flipboard.service.FlipboardManager
import io.reactivex.rxjava3.schedulers.Schedulers

/** Bookmarks [item] on its service, or removes the bookmark when [pressedValue] says it is already set. */
class BookmarkAction(private val item: FeedItem, private val pressedValue: Boolean) : (ActionSheetBuilder) -> Unit {
    override fun invoke(sheet: ActionSheetBuilder) {
        val service = FlipboardManager.instance.apiClient.getService()
        val request = if (pressedValue) service.removeBookmark(item.id, item.userid) else service.addBookmark(item.id, item.userid)
        // The flag is set before the request is subscribed, so the item shows its new state while
        // the call is still pending.
        item.isBookmarked = !pressedValue
        request.subscribeOn(Schedulers.io()).subscribe(LoggingObserver())
    }
}

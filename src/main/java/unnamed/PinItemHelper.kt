/*
 * Flips an item's pinned flag, stores or clears the pinned id on the section, publishes a
 * SectionLoaded event for it, and shows a toast for the result.
 */
package unnamed

import flipboard.core.R
import flipboard.model.FeedItem
import flipboard.model.ItemFromServer
import flipboard.service.Section
import flipboard.activities.FlipboardActivity

class PinItemHelper (
    val activity: FlipboardActivity,
    val item: FeedItem,
    val section: Section
) {
    fun togglePin() {
        val itemFromServer: ItemFromServer = item

        itemFromServer.pinned = itemFromServer.pinned.not()
        // This check reads the flag after the flip, so pinning sets pinnedItemId and puts the
        // item's id in the event, while unpinning clears both to null.
        if (itemFromServer.pinned) {
            section.pinnedItemId = itemFromServer.id
            Section.sectionEvents.subject.onNext(Section.SectionEvent.SectionLoaded(section, itemFromServer.id))
        } else {
            section.pinnedItemId = null
            Section.sectionEvents.subject.onNext(Section.SectionEvent.SectionLoaded(section, null))
        }
        // The message also follows the new state: a pin shows the pin success text, an unpin the
        // unpin text.
        val message = if (itemFromServer.pinned) {
            R.string.item_pin_message_success
        } else {
            R.string.item_unpin_message_success
        }
        UiUtils.showToast(message, activity)
    }

    /**
     * togglePin never calls this; callers must show the error toast themselves.
     */
    fun showErrorMessage() {
        UiUtils.showToast(R.string.something_wrong_error_message, activity)
    }
}

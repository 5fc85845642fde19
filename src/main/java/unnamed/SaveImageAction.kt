/*
 * Action-sheet entry that queues the item's image with the system DownloadManager and logs a
 * save_image usage event.
 */
package unnamed

import android.app.DownloadManager
import android.net.Uri
import android.os.Environment
import flipboard.activities.FlipboardActivity
import flipboard.model.FeedItem
import flipboard.service.Section
import flipboard.toolbox.usage.UsageEvent

/** Downloads the image of [item] into the device's Pictures folder. */
class SaveImageAction(
    private val activity: FlipboardActivity,
    private val item: FeedItem,
    private val section: Section,
) : (ActionSheetBuilder) -> Unit {
    override fun invoke(sheet: ActionSheetBuilder) {
        // Returns with no download and no event when the item has no available image.
        val uri = Uri.parse(item.availableImage?.image ?: return)
        val request = DownloadManager.Request(uri)
            .setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, uri.lastPathSegment ?: "image")
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        activity.getSystemService(DownloadManager::class.java).enqueue(request)
        UsageEvents.buildItemEvent(UsageEvent.EventCategory.item, UsageEvent.EventAction.save_image, section, item, null, -1).submit()
    }
}

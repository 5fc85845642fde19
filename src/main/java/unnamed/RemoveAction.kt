/*
 * An action-sheet entry that sends an asynchronous remove request for the item and, once the
 * server confirms, drops the item from the section's list on the UI thread.
 */
package unnamed

import flipboard.activities.FlipboardActivity
import flipboard.model.FeedItem
import flipboard.service.FlapClient
import flipboard.service.FlipboardManager
import flipboard.service.Section

/** Takes [item] out of the magazine or group [section], on the server and then in the loaded feed. */
class RemoveAction(
    private val activity: FlipboardActivity,
    private val item: FeedItem,
    private val section: Section,
) : (ActionSheetBuilder) -> Unit {
    override fun invoke(sheet: ActionSheetBuilder) {
        FlipboardManager.instance.flapClient.RemoveItemFromMagazineTask(FlipboardManager.instance.currentUser).apply {
            // Outside magazines and groups the id is null.
            oid = RemoveItemHelper.findRemoveId(item, section)
            target = section.meta.magazineTarget
            callback = object : FlapClient.ResponseCallback<Map<String, Any>> {
                override fun onSuccess(resultValue: Map<String, Any>) {
                    activity.runOnUiThread { section.items -= item }
                }

                // On error nothing happens, so the item stays in the loaded feed.
                override fun onError(str: String) = Unit
            }
        }.runAsync()
    }
}

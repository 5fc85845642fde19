package flipboard.service

import android.util.Log

import flipboard.model.FeedItem

import unnamed.Logger
import unnamed.Strings

/**
 * Removes the given items from the pending mark-as-read set once the server has accepted them,
 * and sends the next batch if more items are pending.
 */
internal class MarkReadCallback(private val items: ArrayList<FeedItem>, private val owner: FlipboardManager, private val section: Section) : FlapClient.ResponseCallback<Map<String, Any>> {
    /**
     * On failure the items stay in the pending set, so a later call can send them again.
     */
    override fun onError(errorMessage: String) {
        val log = owner.log
        if (log.enabled) {
            Log.w(
                if (log == Logger.main) Logger.TAG else Strings.concat(Logger.TAG, ": ", log.name),
                "failed to mark " + items.size + " items as read"
            )
        }
        // Clearing the in-flight flag lets the next mark-as-read request start.
        owner.markReadInFlight.set(false)
    }

    override fun onSuccess(o: Map<String, Any>) {
        // Only the ids sent in this batch are removed; ids added while it was in flight stay
        // pending.
        val set = owner.pendingReadIds
        for (item in items) {
            set.remove(item.id)
        }
        owner.markReadInFlight.set(false)
        // Ids left after this batch, such as ones queued during the request, trigger the next
        // send.
        if (!set.isEmpty()) {
            owner.markRead(null, section)
        }
    }
}

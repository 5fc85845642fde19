package unnamed

import android.util.Log
import java.security.MessageDigest

/**
 * Listens to player events and notifies the holder's listeners when the current media item or its playing state changes.
 */
class MediaItemListener(val holder: MediaItemHolder) : er9.c {

    override fun i0(player: er9, events: er9.b) {

        // Only these event codes can trigger a refresh; other events are ignored.
        val reportEvents = intArrayOf(5, 4, 6)

        if (events.a.a(reportEvents)) {
            val newItemId = player.h0()?.a
            val newIsPlaying = !z5d.c0(player, true)
            // Listeners fire only when the item id or playing state actually changes, so repeated
            // events with the same state stay silent.
            if (holder.currentItemId != newItemId || holder.isPlaying != newIsPlaying) {
                holder.currentItemId = newItemId
                holder.isPlaying = newIsPlaying
                val logger = MediaItemHolder.logger
                if (Logger.isEnabled) {
                    // Only an MD5 hash of the item id is logged
                    val hashedItemId = newItemId?.let { id ->
                        MessageDigest.getInstance("MD5")
                            .digest(id.toByteArray())
                            .joinToString("") { "%02x".format(it) }
                    }
                    Log.d(logger.tag, "[onEvents] item: $hashedItemId, isPlaying -> ${holder.isPlaying}")
                }
                // Listeners receive the values just stored on the holder.
                for (listener in holder.listeners) {
                    listener(holder.currentItemId, holder.isPlaying)
                }
            }
        }
    }
}
